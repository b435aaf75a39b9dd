/*
 * Connects the report screen's four annotated views, the title bar, status view, reason list and
 * text box, to its fields. Each view is looked up by id in the given root view, and the lookup
 * fails when one is missing or has the wrong type. unbind nulls those fields and the target
 * reference, so it can run only once; a second call throws IllegalStateException.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ReportActivity_ViewBinding implements Unbinder {
  public ReportActivity target;

  /**
   * The root view must already contain all four ids, or the first missing lookup fails.
   */
  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiplestatusview_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
    target.mReportReasons = Utils.findRequiredViewAsType(source, R.id.report_reasons, "field 'mReportReasons'", ListView.class);
    target.mEditReport = Utils.findRequiredViewAsType(source, R.id.edit_report, "field 'mEditReport'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.multipleStatusViewSmall = null;
    target.mReportReasons = null;
    target.mEditReport = null;
  }
}
