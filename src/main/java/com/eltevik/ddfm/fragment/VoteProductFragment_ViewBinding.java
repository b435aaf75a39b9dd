/*
 * Connects VoteProductFragment's three view fields to the views with matching ids in its inflated
 * layout, and clears them again in unbind, which the fragment calls from onDestroyView.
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

public class VoteProductFragment_ViewBinding implements Unbinder {
  public VoteProductFragment target;

  @UiThread
  public VoteProductFragment_ViewBinding(VoteProductFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to have the given class; the
    // quoted field name identifies the failing field otherwise.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewSmall, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteProductFragment target = this.target;
    // A second unbind fails here, because the first call clears target before setting the fields
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
