/*
 * Connects HelpActivity's two bottom-bar image views to its fields, routes their clicks to
 * onViewClicked, and undoes this in unbind. Each view is looked up by id with a required lookup,
 * cast to ImageView, stored in both the target and a field here, and given a debounced click
 * listener.
 */
package com.eltevik.ddfm.activities.help;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class HelpActivity_ViewBinding implements Unbinder {
  public HelpActivity target;

  /**
   * Kept so unbind can remove the listener from this view.
   */
  public View view2131361975;

  public View view2131362603;

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.anser_iv, "field 'anserIv' and method 'onViewClicked'");
    target.anserIv = Utils.castView(view, R.id.anser_iv, "field 'anserIv'", ImageView.class);
    view2131361975 = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_iv, "field 'feedBackIv' and method 'onViewClicked'");
    target.feedBackIv = Utils.castView(view, R.id.feed_back_iv, "field 'feedBackIv'", ImageView.class);
    view2131362603 = view;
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
    HelpActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anserIv = null;
    target.feedBackIv = null;

    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131362603.setOnClickListener(null);
    view2131362603 = null;
  }
}
