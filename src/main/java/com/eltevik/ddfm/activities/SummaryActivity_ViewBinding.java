/*
 * Connects SummaryActivity's annotated view fields to views inside the given source view. It
 * routes clicks on the bottom close bar to onViewClicked through a debouncing listener. unbind
 * reverses this by nulling every field and detaching the listener.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class SummaryActivity_ViewBinding implements Unbinder {
  public SummaryActivity target;

  public View view7f0a07bf;

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // The close bar is both a bound field and the click target, so one lookup serves both, and the
    // view is kept so its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.ll_bottom_close, "field 'llBottomClose' and method 'onViewClicked'");
    target.llBottomClose = Utils.castView(view, R.id.ll_bottom_close, "field 'llBottomClose'", LinearLayout.class);
    view7f0a07bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each required lookup fails at bind time if the view is missing or has a different type.
    target.sdvSummaryIcon = Utils.findRequiredViewAsType(source, R.id.sdv_summary_icon, "field 'sdvSummaryIcon'", ImageView.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummaryHost = Utils.findRequiredViewAsType(source, R.id.tv_summary_host, "field 'tvSummaryHost'", TextView.class);
    target.tvSummaryContent = Utils.findRequiredViewAsType(source, R.id.tv_summary_content, "field 'tvSummaryContent'", TextView.class);
    target.sdvBlurBg = Utils.findRequiredViewAsType(source, R.id.sdv_blur_bg, "field 'sdvBlurBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottomClose = null;
    target.sdvSummaryIcon = null;
    target.tvSummaryTitle = null;
    target.tvSummaryHost = null;
    target.tvSummaryContent = null;
    target.sdvBlurBg = null;

    view7f0a07bf.setOnClickListener(null);
    view7f0a07bf = null;
  }
}
