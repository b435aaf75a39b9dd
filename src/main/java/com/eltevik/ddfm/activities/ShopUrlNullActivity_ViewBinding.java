/*
 * Binds the titlebar field of a ShopUrlNullActivity from a source view and clears it again on
 * unbind. The constructor throws if the titlebar id is missing from source, and unbind may run
 * only once per binding.
 */
package com.eltevik.ddfm.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ShopUrlNullActivity_ViewBinding implements Unbinder {
  public ShopUrlNullActivity target;

  @UiThread
  public ShopUrlNullActivity_ViewBinding(ShopUrlNullActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopUrlNullActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
