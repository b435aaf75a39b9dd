/*
 * Hosts a WebViewFragment that loads the "path" extra and wraps it in a title bar with a text
 * share button. The title comes from the "title" extra or, when none was passed, from the fragment
 * through the sendTitle callback. Sharing sends the same path together with the fragment's current
 * title.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.NoTitleFragmentActivity;
import com.eltevik.ddfm.fragment.WebViewFragment;
import com.eltevik.ddfm.utils.tool.ShareConstant;
import com.pansoft.dingdongfm3.R;

public class TempleteWebViewActivity extends NoTitleFragmentActivity implements
        View.OnClickListener, WebViewFragment.FragmentInteraction {
    public Button mShare;
    public WebViewFragment fragment;
    public String pathSring;

    public ImageView backBtn;
    public TextView title;
    public String titleString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.templete_content);
        title = findViewById(R.id.tv_title);
        titleString = getIntent().getStringExtra("title");
        title.setText(titleString);
        pathSring = getIntent().getStringExtra("path");
        backBtn = findViewById(R.id.mb_back);
        backBtn.setOnClickListener(this);
        mShare = findViewById(R.id.rightBtnId);
        // The text button takes the place of the share icon, which is hidden.
        mShare.setText("分享");
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        mShare.setOnClickListener(this);

        fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the page location from its html_location argument.
        bundle.putString("html_location", pathSring);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.fl_fragment, fragment);
        ft.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mb_back:
                break;
            // 分享
            case R.id.rightBtnId:
                // Uses the fragment's title at the moment of the tap, not titleString.
                ShareConstant.shareUrl2ThirdPlatformNoPlay(this, pathSring, fragment.getTitle());
                break;

        }
    }


    @Override
    public void sendTitle() {
        // A passed title always wins. The fragment's title is used only when none was passed, and
        // an empty fragment title is not shown.
        if (titleString == null || TextUtils.isEmpty(titleString)) {
            titleString = fragment.getTitle();
            if (!TextUtils.isEmpty(titleString)) {
                title.setText(titleString);
            }
        }
    }

}
