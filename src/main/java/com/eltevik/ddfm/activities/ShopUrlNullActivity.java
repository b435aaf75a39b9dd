/*
 * Shows a screen that holds only a title bar: onCreate inflates the layout, binds titlebar and
 * sets its title text, and loadData does nothing.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ShopUrlNullActivity extends BaseActivity {
	@BindView(R.id.titlebar)
	CommonTitleBar titlebar;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_shopurlnull);
		// Has to follow setContentView, because titlebar is looked up in the inflated layout.
		ButterKnife.bind(this);
		setTitleBar(titlebar, "积分商城");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void loadData(boolean showProgress) {
	}
}
