/*
 * Connects PraiseRecordFragment's three @BindView fields to views found by id in the inflated
 * layout, the pairing that ButterKnife.bind uses for that fragment. The constructor fills the
 * fields, and unbind clears them so the fragment no longer holds the views.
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

public class PraiseRecordFragment_ViewBinding implements Unbinder {
  public PraiseRecordFragment target;

  @UiThread
  public PraiseRecordFragment_ViewBinding(PraiseRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiplestatusview_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseRecordFragment target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
  }
}
