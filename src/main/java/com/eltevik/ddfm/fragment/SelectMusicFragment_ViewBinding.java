/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout and
 * later releases them. The constructor assigns all six fields, and findRequiredViewAsType fails if
 * a view is absent or of the wrong type. unbind sets the same six fields back to null.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class SelectMusicFragment_ViewBinding implements Unbinder {
  public SelectMusicFragment target;

  @UiThread
  public SelectMusicFragment_ViewBinding(SelectMusicFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind on the same binding throws
   * IllegalStateException instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.topLayout = null;
    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.refreshLayout = null;
    target.bottomLayout = null;
  }
}
