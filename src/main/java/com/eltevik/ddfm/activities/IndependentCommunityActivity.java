/*
 * Shows one community by id. open() stores the id under "communityid", and onCreate passes that
 * extra to IndependentCommunityFragment.newInstance and adds the fragment to R.id.root. On
 * recreation the saved state is non-null, so no new fragment is added and the one the fragment
 * manager restored stays in place.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.IndependentCommunityFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

public class IndependentCommunityActivity extends BaseActivity {
	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comunity_detail);
		// The fragment is built on every call, even when it is not added. A missing extra passes
		// null to newInstance.
		IndependentCommunityFragment communityFragment=IndependentCommunityFragment.newInstance(getIntent().getStringExtra("communityid"));

		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();

		// Uses add into R.id.root on first creation only; a restored fragment is kept.
		if (savedInstanceState==null) {
			transaction.add(R.id.root,communityFragment);
			transaction.commit();
		}
	}

	/**
	 * The key must match the one onCreate reads with getStringExtra.
	 */
	public static  void open(String communityId) {
		Bundle bundle=new Bundle ();
		bundle.putString ( "communityid" ,communityId);
		ActivityUtils.startActivity(bundle,IndependentCommunityActivity.class);
	}

	@Override public void loadData(boolean isRefresh) {

	}

}
