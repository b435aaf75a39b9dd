/*
 * Connects ShortVideoListFragment to its layout: the constructor looks up the refresh layout, the
 * video list and the status view by id in the source view and assigns them to the target's fields.
 * unbind nulls those fields and drops the target.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
  public ShortVideoListFragment target;

  @UiThread
  public ShortVideoListFragment_ViewBinding(ShortVideoListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'videoRv'", RecyclerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoListFragment target = this.target;
    // Clearing the target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.videoRv = null;
    target.statusView = null;
  }
}
