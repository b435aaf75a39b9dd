/*
 * Wires a MessageSettingActivity to the views under a source view: each required view is looked up
 * by resource id, type-checked and stored in the target's field, and six of the rows also get a
 * debouncing click listener that forwards to target.onViewClicked. The constructor must run on the
 * UI thread before the activity reads those fields. unbind reverses the work exactly once,
 * clearing the target's fields and detaching every listener it installed, using the view fields
 * kept here for that purpose.
 */
package com.eltevik.ddfm.activities.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class MessageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as "already cleared", so a second
   * call throws instead of silently doing nothing.
   */
  public MessageSettingActivity target;

  /**
   * Kept only so unbind can remove this row's click listener; the other view fields below play the
   * same role for their rows.
   */
  public View view7f0a087d;

  public View view7f0a0245;

  public View view7f0a0a03;

  public View view7f0a0bc0;

  public View view7f0a02b2;

  public View view7f0a0179;

  @UiThread
  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so a layout change shows up here at bind time rather than later as a null field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    // The description names both the field and the handler method so that a failed lookup reports
    // which binding needed this view.
    view = Utils.findRequiredView(source, R.id.message_notifi_stv, "field 'messageNotifiStv' and method 'onViewClicked'");
    target.messageNotifiStv = Utils.castView(view, R.id.message_notifi_stv, "field 'messageNotifiStv'", SuperTextView.class);
    view7f0a087d = view;
    // A debouncing listener drops clicks that arrive while an earlier click is still pending, so a
    // quick double tap calls onViewClicked once; each listener passes the clicked view so the
    // target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_stv, "field 'commentStv' and method 'onViewClicked'");
    target.commentStv = Utils.castView(view, R.id.comment_stv, "field 'commentStv'", SuperTextView.class);
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_stv, "field 'praiseStv' and method 'onViewClicked'");
    target.praiseStv = Utils.castView(view, R.id.praise_stv, "field 'praiseStv'", SuperTextView.class);
    view7f0a0a03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_notify_stv, "field 'systemNotifyStv' and method 'onViewClicked'");
    target.systemNotifyStv = Utils.castView(view, R.id.system_notify_stv, "field 'systemNotifyStv'", SuperTextView.class);
    view7f0a0bc0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.disturb_set_stv, "field 'disturbSetStv' and method 'onViewClicked'");
    target.disturbSetStv = Utils.castView(view, R.id.disturb_set_stv, "field 'disturbSetStv'", SuperTextView.class);
    view7f0a02b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_stv, "field 'blackListStv' and method 'onViewClicked'");
    target.blackListStv = Utils.castView(view, R.id.black_list_stv, "field 'blackListStv'", SuperTextView.class);
    view7f0a0179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three rows are bound as fields only, with no listener, so unbind just nulls them.
    target.mNewsStv = Utils.findRequiredViewAsType(source, R.id.news_stv, "field 'mNewsStv'", SuperTextView.class);
    target.mC2cStv = Utils.findRequiredViewAsType(source, R.id.c2c_stv, "field 'mC2cStv'", SuperTextView.class);
    target.adSwitch = Utils.findRequiredViewAsType(source, R.id.ad_switch, "field 'adSwitch'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the check above.
    this.target = null;

    target.titlebar = null;
    target.messageNotifiStv = null;
    target.commentStv = null;
    target.praiseStv = null;
    target.systemNotifyStv = null;
    target.disturbSetStv = null;
    target.blackListStv = null;
    target.mNewsStv = null;
    target.mC2cStv = null;
    target.adSwitch = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // target, so leaving it attached would keep the activity reachable from the view.
    view7f0a087d.setOnClickListener(null);
    view7f0a087d = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a0a03.setOnClickListener(null);
    view7f0a0a03 = null;
    view7f0a0bc0.setOnClickListener(null);
    view7f0a0bc0 = null;
    view7f0a02b2.setOnClickListener(null);
    view7f0a02b2 = null;
    view7f0a0179.setOnClickListener(null);
    view7f0a0179 = null;
  }
}
