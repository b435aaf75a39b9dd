/*
 * Binding class for FeedBackChatActivity that ButterKnife uses. The constructor finds both
 * required views in the source view and assigns them to the activity's fields. unbind clears those
 * fields and can run only once.
 */
package com.eltevik.ddfm.activities.help;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class FeedBackChatActivity_ViewBinding implements Unbinder {
  public FeedBackChatActivity target;

  @UiThread
  public FeedBackChatActivity_ViewBinding(FeedBackChatActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout changes surface here.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackChatActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.fragmentContainer = null;
  }
}
