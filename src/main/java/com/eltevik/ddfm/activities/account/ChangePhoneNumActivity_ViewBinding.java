/*
 * Connects the finish button of ChangePhoneNumActivity to onViewClicked. The base binding is set
 * up first and undone last.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;

public class ChangePhoneNumActivity_ViewBinding extends AccountBaseActivity_ViewBinding {
  public ChangePhoneNumActivity target;

  public View view7f0a01bf;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_finish, "method 'onViewClicked'");
    view7f0a01bf = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;

    super.unbind();
  }
}
