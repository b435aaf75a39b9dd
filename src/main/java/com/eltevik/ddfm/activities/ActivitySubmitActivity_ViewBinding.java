/*
 * Wires the submit button on top of the base binding. The constructor binds the inherited views
 * through the superclass, then attaches a debounced click listener on R.id.btn that calls
 * onViewClicked. unbind detaches that listener before the superclass unbinds.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ActivitySubmitActivity_ViewBinding extends SubmitWorkBaseActivity_ViewBinding {
  public ActivitySubmitActivity target;

  /**
   * Keeps the button so unbind can remove its listener.
   */
  public View view7f0a01b0;

  @UiThread
  public ActivitySubmitActivity_ViewBinding(final ActivitySubmitActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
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
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a01b0.setOnClickListener(null);
    view7f0a01b0 = null;

    super.unbind();
  }
}
