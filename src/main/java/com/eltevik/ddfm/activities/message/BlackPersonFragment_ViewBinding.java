/*
 * Links BlackPersonFragment's refresh layout, list and header text fields to views in its inflated
 * layout by id, and clears those fields again on unbind. The constructor fails if any id is
 * missing or has the wrong view type. unbind works once only; a second call throws.
 */
package com.eltevik.ddfm.activities.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackPersonFragment_ViewBinding implements Unbinder {
  public BlackPersonFragment target;

  @UiThread
  public BlackPersonFragment_ViewBinding(BlackPersonFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_View, "field 'recyclerView'", RecyclerView.class);
    target.tv_search_title = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tv_search_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind finds null in the check above
    // and throws.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tv_search_title = null;
  }
}
