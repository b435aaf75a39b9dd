/*
 * Hosts a new HomeCommunityFragment under a titled bar. onCreate puts it into frameContainer on
 * every creation, and open() starts the activity with no extras.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.HomeCommunityFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 热门社区
 */
public class HotCommunityActivity extends BaseActivity {

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_community_activity);
		CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
		setTitleBar(commonTitleBar, "社区列表");
		HomeCommunityFragment communityFragment = new HomeCommunityFragment();

		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();

		// replace removes whatever fragment is already in frameContainer, including one restored
		// after recreation, before adding the new one.
		transaction.replace(R.id.frameContainer,communityFragment);
		transaction.commit();
	}


	public static void open() {
		ActivityUtils.startActivity(HotCommunityActivity.class);
	}


	/**
	 * Empty override; this activity loads nothing itself.
	 */
	@Override public void loadData(boolean isRefresh) {

	}

}
