/*
 * ButterKnife binder for SubmitWorkBaseActivity that assigns flContent, btn and protocolTv from
 * the layout and routes btn clicks to onViewClicked through a debouncing listener. The button view
 * is kept in btnView so unbind() can clear its listener after nulling the fields.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class SubmitWorkBaseActivity_ViewBinding implements Unbinder {
  public SubmitWorkBaseActivity target;

  public View btnView;

  @UiThread
  public SubmitWorkBaseActivity_ViewBinding(final SubmitWorkBaseActivity target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // Looked up as a plain View first, so one reference serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending.
    // A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitWorkBaseActivity target = this.target;
    // Calling unbind twice throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.btn = null;
    target.protocolTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
