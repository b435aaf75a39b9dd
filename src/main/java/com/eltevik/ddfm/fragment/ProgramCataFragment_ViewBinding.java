/*
 * Fills ProgramCataFragment's refresh layout and recycler view fields from a root view, throwing
 * if either id is missing or has the wrong type. unbind nulls both fields and the target, so a
 * second call throws IllegalStateException; being @CallSuper, any override must call it.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProgramCataFragment_ViewBinding implements Unbinder {
  public ProgramCataFragment target;

  @UiThread
  public ProgramCataFragment_ViewBinding(ProgramCataFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramCataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
