/*
 * Connects the record screen's title bar and recording view to its fields by looking each one up
 * by id in the given root view. The lookup fails when a view is missing or has the wrong type.
 * unbind clears both fields again.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.view.RecordWithTipsView;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.recordTipsView = Utils.findRequiredViewAsType(source, R.id.record_tips_view, "field 'recordTipsView'", RecordWithTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // The first unbind clears the target reference, so any second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recordTipsView = null;
  }
}
