/*
 * Screen for reordering a list. It passes the sort_list and origin_list extras to
 * ChannelOrderFragment, which reports the new order through SendSortList. Pressing Done returns
 * that order as sort_list with RESULT_OK and finishes.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.NoTitleFragmentActivity;
import com.eltevik.ddfm.fragment.ChannelOrderFragment;
import com.eltevik.ddfm.fragment.DSLVFragment;

import java.util.ArrayList;

public class ChannelOrderActivity extends NoTitleFragmentActivity implements DSLVFragment.CallBackValue {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_num_1_title)
    TextView tvNum1Title;
    @BindView(R.id.btn_button)
    Button btnButton;
    @BindView(R.id.ll_fragment)
    LinearLayout llFragment;
    /**
     * Order received from the launching intent and passed into the fragment.
     */
    public ArrayList<String> sortList;
    public ArrayList<String> originList;
    /**
     * Latest order reported by the fragment; stays null until the first callback.
     */
    public ArrayList<String> returnList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_order);

        ButterKnife.bind(this);
        tvNum1Title.setText("调整频率顺序");
        btnButton.setText("完成");
        // The back icon is hidden, so leaving goes through Done or the system back key.
        ivBack.setVisibility(View.GONE);
        sortList = getIntent().getStringArrayListExtra("sort_list");
        originList = getIntent().getStringArrayListExtra("origin_list");
        // Replaced on every onCreate, so recreation builds a new fragment from the intent extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_fragment, getFragment()).commit();
    }

    public final DSLVFragment getFragment() {
        return ChannelOrderFragment.newInstance(1, 1, sortList, originList);
    }


    @OnClick({R.id.iv_back, R.id.btn_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_button:
                Intent intent = new Intent();
                // If the fragment never reported an order, the result is still RESULT_OK but has
                // no sort_list extra, so callers must handle its absence.
                if (returnList != null) {
                    intent.putStringArrayListExtra("sort_list", returnList);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void SendSortList(ArrayList<String> sortList) {
        returnList = sortList;
    }
}
