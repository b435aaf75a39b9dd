/*
 * Binds ChannelOrderActivity's views from a source view and routes clicks on btn_button and
 * btn_back to the activity's onViewClicked; unbind reverses all of it. The constructor must run on
 * the UI thread before the activity reads its fields.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ChannelOrderActivity_ViewBinding implements Unbinder {
  public ChannelOrderActivity target;

  /**
   * Kept so unbind can detach the click listeners from these exact views.
   */
  public View view7f0a01d2;

  public View view7f0a01c0;

  @UiThread
  public ChannelOrderActivity_ViewBinding(final ChannelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvNum1Title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvNum1Title'", TextView.class);
    // One lookup serves both the btnButton field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_button, "field 'btnButton' and method 'onViewClicked'");
    target.btnButton = Utils.castView(view, R.id.btn_button, "field 'btnButton'", Button.class);
    view7f0a01d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFragment = Utils.findRequiredViewAsType(source, R.id.ll_fragment, "field 'llFragment'", LinearLayout.class);
    // btn_back gets a listener only; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f0a01c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelOrderActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNum1Title = null;
    target.btnButton = null;
    target.llFragment = null;

    // Detaching the listeners drops the anonymous classes that still reference the activity.
    view7f0a01d2.setOnClickListener(null);
    view7f0a01d2 = null;
    view7f0a01c0.setOnClickListener(null);
    view7f0a01c0 = null;
  }
}
