/*
 * Wires the submit button of SubmitWorkVideoActivity to onViewClicked through a debouncing click
 * listener, on top of the base class bindings.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class SubmitWorkVideoActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
  public SubmitWorkVideoActivity target;

  public View view7f0a01b0;

  @UiThread
  public SubmitWorkVideoActivity_ViewBinding(final SubmitWorkVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails at bind time if the layout has no btn view.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view7f0a01b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitWorkVideoActivity target = this.target;
    // A second unbind throws. This class detaches its own listener before clearing the base
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;

    super.unbind();
  }
}
