/*
 * Connects CommunityDetailActivity's fields to views looked up in the source view, and sends
 * clicks on both release buttons to the activity's onViewClicked; unbind undoes all of this. The
 * constructor runs once with the laid-out source view. The two clickable views are held here so
 * that unbind can later remove their listeners, and calling unbind a second time throws.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
	public CommunityDetailActivity target;

	/**
	 * Kept only so unbind can remove the click listener from the btn_release_topic view.
	 */
	public View view7f0a01d0;

	/**
	 * Kept for the same reason, for the btn_release_top view.
	 */
	public View view7f0a01cf;

	@UiThread
	public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup throws an exception naming the field if the id is missing from the layout or
		// the view has another type, so the layout must contain every id bound here.
		target.blurIv = Utils.findRequiredViewAsType(source, R.id.blur_iv, "field 'blurIv'", ImageView.class);
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
		target.lvColumnCommunity = Utils.findRequiredViewAsType(source, R.id.lv_column_community, "field 'lvColumnCommunity'", ListView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_release_topic, "field 'btnReleaseTopic' and method 'onViewClicked'");
		target.btnReleaseTopic = Utils.castView(view, R.id.btn_release_topic, "field 'btnReleaseTopic'", ImageView.class);
		view7f0a01d0 = view;
		// Both buttons share onViewClicked, which gets the clicked view so it can tell them apart;
		// the debouncing listener drops rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_release_top, "field 'btnReleaseTop' and method 'onViewClicked'");
		target.btnReleaseTop = Utils.castView(view, R.id.btn_release_top, "field 'btnReleaseTop'", ImageView.class);
		view7f0a01cf = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewSmall, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
		target.ll_edit_topic = Utils.findRequiredViewAsType(source, R.id.ll_edit_topic, "field 'll_edit_topic'", LinearLayout.class);
		target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
		target.community_empty_view = Utils.findRequiredView(source, R.id.community_empty_view, "field 'community_empty_view'");
	}

	@Override
	@CallSuper
	public void unbind() {
		CommunityDetailActivity target = this.target;
		// A null target means unbind has already run, so a second call throws instead of quietly
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.blurIv = null;
		target.titlebar = null;
		target.lvColumnCommunity = null;
		target.refreshLayout = null;
		target.btnReleaseTopic = null;
		target.btnReleaseTop = null;
		target.multipleStatusViewSmall = null;
		target.ll_edit_topic = null;
		target.empty_view = null;
		target.community_empty_view = null;

		// The listeners are cleared so the button views no longer hold references back to the
		// activity.
		view7f0a01d0.setOnClickListener(null);
		view7f0a01d0 = null;
		view7f0a01cf.setOnClickListener(null);
		view7f0a01cf = null;
	}
}
