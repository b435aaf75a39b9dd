/*
 * Wires a ColumnCommunityFragment to its layout by storing eight required views in its fields; two
 * image views among them also forward debounced clicks to target.onViewClicked. The binder keeps
 * those two views so unbind can detach their listeners. Unbind clears every field, and a second
 * call throws.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ColumnCommunityFragment_ViewBinding implements Unbinder {

    public ColumnCommunityFragment target;

    /**
     * Held only so unbind can clear the click listener on the btn_release_top view; view7f0a01d0
     * does the same for btn_release_topic.
     */
    public View view7f0a01cf;

    public View view7f0a01d0;

    @UiThread
    public ColumnCommunityFragment_ViewBinding(final ColumnCommunityFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, so the layout
        // must contain all eight views.
        target.emptyViewTv = Utils.findRequiredViewAsType(source, R.id.empty_view_tv, "field 'emptyViewTv'", TextView.class);
        target.emptyViewDesc = Utils.findRequiredViewAsType(source, R.id.empty_view_desc, "field 'emptyViewDesc'", TextView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
        target.rlCommunityLive = Utils.findRequiredViewAsType(source, R.id.rl_community_live, "field 'rlCommunityLive'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lvColumnCommunity = Utils.findRequiredViewAsType(source, R.id.lv_column_community, "field 'lvColumnCommunity'", ListView.class);
        // The view is found untyped first because it serves both the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.btn_release_top, "field 'btnReleaseTop' and method 'onViewClicked'");
        target.btnReleaseTop = Utils.castView(view, R.id.btn_release_top, "field 'btnReleaseTop'", ImageView.class);
        view7f0a01cf = view;
        // Both image views call the same onViewClicked, so the fragment has to branch on the view
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_release_topic, "field 'btnReleaseTopic' and method 'onViewClicked'");
        target.btnReleaseTopic = Utils.castView(view, R.id.btn_release_topic, "field 'btnReleaseTopic'", ImageView.class);
        view7f0a01d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ColumnCommunityFragment target = this.target;
        // Unbinding twice throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyViewTv = null;
        target.emptyViewDesc = null;
        target.rlEmpty = null;
        target.rlCommunityLive = null;
        target.refreshLayout = null;
        target.lvColumnCommunity = null;
        target.btnReleaseTop = null;
        target.btnReleaseTopic = null;

        // Removing the listeners ends the views' hold on the anonymous listeners, which capture
        // target.
        view7f0a01cf.setOnClickListener(null);
        view7f0a01cf = null;
        view7f0a01d0.setOnClickListener(null);
        view7f0a01d0 = null;
    }
}
