/*
 * Binds CommentActivity's title bar, comment container and bottom view by looking each id up in
 * the source view and assigning the result to the activity's field. unbind() clears those fields
 * and can run only once per binder.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class CommentActivity_ViewBinding implements Unbinder {
  public CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup throw, and the quoted field
    // name appears in the message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", FrameLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", WonderfulBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind() throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.comment = null;
    target.bottomView = null;
  }
}
