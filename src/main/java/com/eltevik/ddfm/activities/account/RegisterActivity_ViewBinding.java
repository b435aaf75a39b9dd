/*
 * Extends the shared account binding: super binds the base views first, then this class attaches a
 * debouncing listener to btn_bind_finish that calls RegisterActivity.onViewClicked() with no
 * argument. unbind clears its own target and listener before calling super.unbind, so the base
 * bindings are cleared last.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class RegisterActivity_ViewBinding extends AccountBaseActivity_ViewBinding {
  public RegisterActivity target;

  public View view7f0a01bf;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The button is looked up only to attach the listener; no field on target is set from it.
    view = Utils.findRequiredView(source, R.id.btn_bind_finish, "method 'onViewClicked'");
    view7f0a01bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;

    super.unbind();
  }
}
