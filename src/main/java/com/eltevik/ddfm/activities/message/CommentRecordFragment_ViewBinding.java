/*
 * ButterKnife binding for CommentRecordFragment: the constructor looks up the fragment's three
 * bound views in the inflated layout and assigns them to its fields, and unbind sets them back to
 * null.
 */
package com.eltevik.ddfm.activities.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommentRecordFragment_ViewBinding implements Unbinder {
  public CommentRecordFragment target;

  @UiThread
  public CommentRecordFragment_ViewBinding(CommentRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusView_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecordFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
