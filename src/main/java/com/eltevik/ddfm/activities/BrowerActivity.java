/*
 * Displays a web page by adding WebViewFragment for the url extra below a title bar showing the
 * title extra. It configures immersive bars and hides the soft keyboard when destroyed.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.WebViewFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

@Deprecated
public class BrowerActivity extends BaseActivity {
    public ImmersionBar mImmersionBar;
    public CommonTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower);
        // Dark status bar text on a transparent status bar, with keyboardEnable so the layout
        // adjusts for the keyboard.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.navigationBarEnable(true).navigationBarWithKitkatEnable(true).transparentStatusBar().keyboardEnable(true).init();
        // Assumes extras are present, as open supplies them.
        final String url = getIntent().getExtras().getString("url");
       final String title = getIntent().getExtras().getString("title");
        titleBar = findViewById(R.id.titlebar);
        setTitleBar(titleBar,title);



        // The fragment's second argument is passed as an empty string.
        WebViewFragment webViewFragment = WebViewFragment.newInstance(url, "");
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, webViewFragment).commit();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard only when it is showing.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
    public static void open(String url,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        ActivityUtils.startActivity(bundle, BrowerActivity.class);

    }
}
