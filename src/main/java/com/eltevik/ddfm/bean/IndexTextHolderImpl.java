/*
 * Text-only home-return entry: its click closes the activities above NewMainActivity and keeps
 * that one open.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.activities.NewMainActivity;
import com.blankj.utilcode.util.ActivityUtils;

public class IndexTextHolderImpl extends AbstractTextHolder {
	public IndexTextHolderImpl() {
		super("返回首页");
	}

	@Override
	public void onClick(View v) {
		ActivityUtils.finishToActivity(NewMainActivity.class, false);
	}
}
