/*
 * Hosts WonderfulDetailFragment for one activity. The activity is identified either by a
 * serialized entity or by a bare id, which the two open overloads place in the launch extras. The
 * title bar's right button opens a centered bottom dialog whose two entries forward share and
 * report to the fragment. Back presses are offered to the fragment first.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.fragment.WonderfulDetailFragment;
import com.eltevik.ddfm.utils.DialogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;

public class WonderfulDetailActivity extends BaseActivity {

    public WonderfulDetailFragment mWonderfulDetailFragment;
    public CommonTitleBar titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_common_items);
        titlebar = findViewById(R.id.titlebar);
        Bundle extras = getIntent().getExtras();
        // The extras are assumed to be present. The entity is null when the screen was opened by
        // id.
        WonderfulItemEntity wonderfulItemEntity = (WonderfulItemEntity) extras.getSerializable("entity");
        setTitleBar(titlebar, "活动", R.mipmap.radio_more_2, (v) -> {
            DialogUtils.showBottomListDialog(Arrays.asList(new AbstractTextHolder("分享") {
                @Override
                public void onClick(View v) {
                    mWonderfulDetailFragment.share();
                }
            }, new AbstractTextHolder("举报") {
                @Override
                public void onClick(View v) {
                    mWonderfulDetailFragment.report();
                }
            }), Gravity.CENTER).show();
        });
        titlebar.getLeftImageButton().setOnClickListener(v -> finish());
        // The entity's id wins over the "fid" extra. When the screen is opened with open(String),
        // the entity lookup yields null and the string extra is used.
        String fid = wonderfulItemEntity == null ? getIntent().getExtras().getString("fid") : wonderfulItemEntity.getFId();
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState != null) {
            // The reference is re-read so that the dialog actions and back handling reach the
            // restored fragment instead of a null field.
            mWonderfulDetailFragment = (WonderfulDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Created only on first creation; adding it again on recreation would put a second
        // fragment into the container.
        mWonderfulDetailFragment = WonderfulDetailFragment.newInstance(fid);
        transaction.add(R.id.container, mWonderfulDetailFragment);
        transaction.commit();
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    public static void open(WonderfulItemEntity wonderfulItemEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", wonderfulItemEntity);
        ActivityUtils.startActivity(bundle, WonderfulDetailActivity.class);
    }

    public static void open(String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        ActivityUtils.startActivity(bundle, WonderfulDetailActivity.class);
    }

    @Override
    public void onBackPressed() {
        // The activity handles back itself only when pageCanBackPressed() returns false; true
        // means the fragment consumed the press. While no fragment is set, back presses are
        // ignored.
        if (mWonderfulDetailFragment != null) {
            if (!mWonderfulDetailFragment.pageCanBackPressed())
                super.onBackPressed();
        }
    }
}
