/*
 * Connects an AccountBaseActivity to its layout. The constructor finds each view by ID in the
 * source view, casts it to the field's type, stores it on the target, and wires the finish
 * button's click to onViewClicked. unbind reverses this by clearing every field it set and
 * removing the stored click listener. The constructor must run first, and unbind may run only
 * once.
 */
package com.eltevik.ddfm.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class AccountBaseActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields; it is set to null as soon as unbinding starts.
   */
  public AccountBaseActivity target;

  /**
   * Keeps the finish button so its click listener can be removed in unbind.
   */
  public View view2131362239;

  @UiThread
  public AccountBaseActivity_ViewBinding(final AccountBaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the view is absent or of the wrong
    // type, so the layout must contain every one of these IDs.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", EditText.class);
    target.ivBindPhoneCheck = Utils.findRequiredViewAsType(source, R.id.iv_bind_phone_check, "field 'ivBindPhoneCheck'", ImageView.class);
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
    target.ivDelSmscode = Utils.findRequiredViewAsType(source, R.id.iv_del_smscode, "field 'ivDelSmscode'", ImageView.class);
    target.btnPhoneCode = Utils.findRequiredViewAsType(source, R.id.btn_phone_code, "field 'btnPhoneCode'", Button.class);
    target.etRegisterNickname = Utils.findRequiredViewAsType(source, R.id.et_register_nickname, "field 'etRegisterNickname'", EditText.class);
    target.ivDelNickname = Utils.findRequiredViewAsType(source, R.id.iv_del_nickname, "field 'ivDelNickname'", ImageView.class);
    target.llRegisterNickname = Utils.findRequiredViewAsType(source, R.id.ll_register_nickname, "field 'llRegisterNickname'", LinearLayout.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.cbPassword = Utils.findRequiredViewAsType(source, R.id.cb_password, "field 'cbPassword'", CheckBox.class);
    target.llRegisterPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_password, "field 'llRegisterPassword'", LinearLayout.class);
    // Looked up as a plain View first because it serves both as a field and as a click target, and
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_bind_finish, "field 'btnBindFinish' and method 'onViewClicked'");
    target.btnBindFinish = Utils.castView(view, R.id.btn_bind_finish, "field 'btnBindFinish'", Button.class);
    view2131362239 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.llRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.ll_register_agreement, "field 'llRegisterAgreement'", LinearLayout.class);
    // Kept as a plain View, so no cast is done.
    target.tipsLl = Utils.findRequiredView(source, R.id.tipsLl, "field 'tipsLl'");
    target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBaseActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etBindPhone = null;
    target.ivBindPhoneCheck = null;
    target.etIdentifyCode = null;
    target.ivDelSmscode = null;
    target.btnPhoneCode = null;
    target.etRegisterNickname = null;
    target.ivDelNickname = null;
    target.llRegisterNickname = null;
    target.etRegisterPassword = null;
    target.cbPassword = null;
    target.llRegisterPassword = null;
    target.btnBindFinish = null;
    target.check = null;
    target.tvAgreement = null;
    target.llRegisterAgreement = null;
    target.tipsLl = null;
    target.mTvPrivacy = null;

    // Removing the listener drops the button's reference to the target held through the anonymous
    // listener.
    view2131362239.setOnClickListener(null);
    view2131362239 = null;
  }
}
