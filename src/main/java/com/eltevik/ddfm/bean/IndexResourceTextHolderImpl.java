/*
 * Supplies a home-return label with the more_home icon; clicking it closes the activities above
 * NewMainActivity while keeping NewMainActivity open.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.activities.NewMainActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

public class IndexResourceTextHolderImpl extends AbstractResourceHolder {

	public IndexResourceTextHolderImpl() {
		super("返回首页", R.mipmap.more_home);
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.finishToActivity(NewMainActivity.class, false);
	}

}
