/*
 * Connects a DownloadFragment to the views of its inflated layout and later releases them. The
 * constructor looks up six views by id in the source view and stores each in the matching field of
 * the target. unbind clears those same fields and can succeed only once per binding.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.pansoft.dingdongfm3.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  public DownloadFragment target;

  /**
   * Every lookup is a required one, so a layout that lacks one of these ids, or holds a view of
   * another type under it, fails here instead of leaving a null field behind.
   */
  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewSmall, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.allSelectCb = Utils.findRequiredViewAsType(source, R.id.allSelectCb, "field 'allSelectCb'", CheckBox.class);
    target.allSelectLl = Utils.findRequiredViewAsType(source, R.id.allSelectLl, "field 'allSelectLl'", LinearLayout.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    target.bottomContainerLl = Utils.findRequiredViewAsType(source, R.id.bottomContainerLl, "field 'bottomContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first means a second unbind call hits the null check and throws, rather
    // than quietly doing nothing.
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusViewSmall = null;
    target.allSelectCb = null;
    target.allSelectLl = null;
    target.deleteTv = null;
    target.bottomContainerLl = null;
  }
}
