/*
 * Shows an about screen with a title bar and four rows. Tapping a row opens a page under
 * JNTV.WEB_PREFIX in BaseWebActivity, with a title that matches the row. onCreate sets the layout
 * and binds the views before it configures the title bar, and open starts the screen with an empty
 * bundle.
 */
package com.eltevik.ddfm.activities.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AbountMeActivity extends BaseActivity
{

    @BindView(R.id.titlebar)
    CommonTitleBar         titlebar;
    @BindView(R.id.abount_me_stv)
    SuperTextView          abountMeStv;
    @BindView(R.id.proto_stv)
    SuperTextView          protoStv;
    @BindView(R.id.coporation_stv)
    SuperTextView          coporationStv;
    @BindView(R.id.secert_stv)
    SuperTextView          secertStv;

    @Override
    public void loadData(boolean refresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abount_me);
        // Binding must follow setContentView because it looks up the bound views in the inflated
        // layout, and setTitleBar on the next line uses the bound titlebar.
        ButterKnife.bind(this);
        setTitleBar(titlebar, "关于叮咚");

    }

    @OnClick({R.id.abount_me_stv, R.id.proto_stv, R.id.coporation_stv, R.id.secert_stv})
    public void onViewClicked(View view)
    {
        // Each row id maps to one path suffix and one title; for example, the proto_stv row opens
        // WEB_PREFIX + "/app/protocol". Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.abount_me_stv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/introduction","功能介绍");
                break;
            case R.id.proto_stv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/protocol","用户使用协议");
                break;
            case R.id.coporation_stv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/copyright","版权声明");
                break;
            case R.id.secert_stv:
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/privacy","隐私政策");
                break;
        }
    }

    public static void open()
    {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, AbountMeActivity.class);
    }

}
