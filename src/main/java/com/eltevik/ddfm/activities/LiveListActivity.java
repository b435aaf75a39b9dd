/*
 * Shows the live video list by placing a new LiveListFragment into fl_marin under a titled bar.
 * onStart shows the play control whenever PlayControllManager reports a current media item, so the
 * control reappears each time the screen starts during playback. open() starts the activity with
 * an empty bundle.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.LiveListFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 直播列表
 */
public class LiveListActivity extends BaseActivity {
	public CommonTitleBar mTitleBar;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_list);
		initViews();
		// Must come after initViews, which assigns mTitleBar.
		setTitleBar(mTitleBar, "视频直播");

	}




	/**初始化视图*/
	public final void initViews() {
		mTitleBar=findViewById(R.id.title_bar);


		LiveListFragment fragment=new LiveListFragment();
		//replace 指定布局的id
		//fragment 指定要显示的内容
		FragmentManager fragmentManager=getSupportFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		// replace clears any fragment already in fl_marin, so after recreation only the new
		// fragment remains.
		transaction.replace(R.id.fl_marin,fragment);
		transaction.commit();

	}

	@Override
	public boolean isNeverHiddenPlayControll() {
		return false;
	}


	@Override
	public void onStart() {
		super.onStart();
		// Checked on every start, not only on creation.
		if (PlayControllManager.getInstance().getCurrentPlayMedia() != null) {
			showPlayControl();
		}
	}





	public static void open() {
		Bundle bundle = new Bundle();
		ActivityUtils.startActivity(bundle, LiveListActivity.class);
	}



	@Override public void loadData(boolean isRefresh) {

	}
}
