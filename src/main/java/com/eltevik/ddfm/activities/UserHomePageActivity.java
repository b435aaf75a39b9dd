/*
 * Hosts one NewUserHomePageFragment in fl_user_home_page and does nothing else. open() puts the
 * user id into the extras, and onCreate hands it to the fragment's factory on first creation.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.user_home_page.NewUserHomePageFragment;
import com.eltevik.ddfm.base.BaseActivity;

/**
 * 用户主页：承载 NewUserHomePageFragment（它自带标题栏和各个标签页）
 */
public class UserHomePageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page);
        // After recreation the FragmentManager restores the fragment itself, so it is added only
        // on the first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_user_home_page, NewUserHomePageFragment.newInstance(getIntent().getStringExtra("user_id")))
                    .commit();
        }
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    public static void open(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        ActivityUtils.startActivity(bundle, UserHomePageActivity.class);
    }
}
