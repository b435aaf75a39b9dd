/*
 * Connects an AccountSettingActivity to its layout by finding the text view and five rows by ID
 * and storing them on the activity; unbind clears those fields again. The constructor must come
 * first, and unbind can run only once.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  public AccountSettingActivity target;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing from the layout or the view has
    // another type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.stv1 = Utils.findRequiredViewAsType(source, R.id.stv1, "field 'stv1'", SuperTextView.class);
    target.stv2 = Utils.findRequiredViewAsType(source, R.id.stv2, "field 'stv2'", SuperTextView.class);
    target.stv3 = Utils.findRequiredViewAsType(source, R.id.stv3, "field 'stv3'", SuperTextView.class);
    target.stv4 = Utils.findRequiredViewAsType(source, R.id.stv4, "field 'stv4'", SuperTextView.class);
    target.stv5 = Utils.findRequiredViewAsType(source, R.id.stv5, "field 'stv5'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.stv1 = null;
    target.stv2 = null;
    target.stv3 = null;
    target.stv4 = null;
    target.stv5 = null;
  }
}
