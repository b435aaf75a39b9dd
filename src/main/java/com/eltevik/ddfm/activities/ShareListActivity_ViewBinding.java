/*
 * Binds a ShareListActivity's views from a source view and sends clicks on nine of them to the
 * activity's onViewClicked, then undoes both on unbind. The constructor looks up each required
 * view by id, casts it into the matching field of the target, and keeps each clickable view in one
 * of this class's view fields. Each clickable view also gets its own debouncing listener. Four
 * more views are bound without listeners. The constructor must run first, and unbind may run once;
 * it clears the target's fields and then detaches every stored listener.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  public ShareListActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; each of the nine view fields
   * below plays the same role for one clickable view.
   */
  public View view7f0a0b39;

  public View view7f0a0b40;

  public View view7f0a0b3f;

  public View view7f0a0b3b;

  public View view7f0a0b3c;

  public View view7f0a0b3d;

  public View view7f0a0b3e;

  public View view7f0a0b3a;

  public View view7f0a0b38;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is missing from source, so a
   * layout lacking any of these ids fails here, with the quoted description in the message,
   * instead of leaving a field null.
   */
  @UiThread
  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup so the same view object is cast into the activity's
    // field, stored for unbind and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.share_dynamic, "field 'shareDynamic' and method 'onViewClicked'");
    target.shareDynamic = Utils.castView(view, R.id.share_dynamic, "field 'shareDynamic'", TextView.class);
    view7f0a0b39 = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has finished being handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners pass the clicked view to the same method, so onViewClicked has to
        // tell the buttons apart from that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_weixinfriendcircle, "field 'shareWeixinfriendcircle' and method 'onViewClicked'");
    target.shareWeixinfriendcircle = Utils.castView(view, R.id.share_weixinfriendcircle, "field 'shareWeixinfriendcircle'", TextView.class);
    view7f0a0b40 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechatfriend, "field 'shareWechatfriend' and method 'onViewClicked'");
    target.shareWechatfriend = Utils.castView(view, R.id.share_wechatfriend, "field 'shareWechatfriend'", TextView.class);
    view7f0a0b3f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    view7f0a0b3b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onViewClicked'");
    target.shareQzone = Utils.castView(view, R.id.share_qzone, "field 'shareQzone'", TextView.class);
    view7f0a0b3c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone1, "field 'shareQzone1' and method 'onViewClicked'");
    target.shareQzone1 = Utils.castView(view, R.id.share_qzone1, "field 'shareQzone1'", TextView.class);
    view7f0a0b3d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onViewClicked'");
    target.shareSina = Utils.castView(view, R.id.share_sina, "field 'shareSina'", TextView.class);
    view7f0a0b3e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'onViewClicked'");
    target.shareLink = Utils.castView(view, R.id.share_link, "field 'shareLink'", TextView.class);
    view7f0a0b3a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are only looked up and cast, with no listener attached, so unbind nulls
    // their fields but has nothing to detach for them.
    target.renrenfriends = Utils.findRequiredViewAsType(source, R.id.renrenfriends, "field 'renrenfriends'", TextView.class);
    target.llSharePlatform = Utils.findRequiredViewAsType(source, R.id.ll_share_platform, "field 'llSharePlatform'", LinearLayout.class);
    target.llShareList = Utils.findRequiredViewAsType(source, R.id.ll_share_list, "field 'llShareList'", LinearLayout.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'shareCancel' and method 'onViewClicked'");
    target.shareCancel = Utils.castView(view, R.id.share_cancel, "field 'shareCancel'", TextView.class);
    view7f0a0b38 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // A second unbind throws here instead of failing on the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are emptied, so the binding counts as spent even if a later step
    // throws.
    this.target = null;

    // After this, any code in the activity that reads these fields gets null, so it must not touch
    // them once unbound.
    target.shareDynamic = null;
    target.shareWeixinfriendcircle = null;
    target.shareWechatfriend = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.shareQzone1 = null;
    target.shareSina = null;
    target.shareLink = null;
    target.renrenfriends = null;
    target.llSharePlatform = null;
    target.llShareList = null;
    target.place_holder = null;
    target.shareCancel = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable; the field is then nulled so this binding holds no views either.
    view7f0a0b39.setOnClickListener(null);
    view7f0a0b39 = null;
    view7f0a0b40.setOnClickListener(null);
    view7f0a0b40 = null;
    view7f0a0b3f.setOnClickListener(null);
    view7f0a0b3f = null;
    view7f0a0b3b.setOnClickListener(null);
    view7f0a0b3b = null;
    view7f0a0b3c.setOnClickListener(null);
    view7f0a0b3c = null;
    view7f0a0b3d.setOnClickListener(null);
    view7f0a0b3d = null;
    view7f0a0b3e.setOnClickListener(null);
    view7f0a0b3e = null;
    view7f0a0b3a.setOnClickListener(null);
    view7f0a0b3a = null;
    view7f0a0b38.setOnClickListener(null);
    view7f0a0b38 = null;
  }
}
