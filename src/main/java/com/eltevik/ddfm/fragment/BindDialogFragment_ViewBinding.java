package com.eltevik.ddfm.fragment;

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

/**
 * Binds the views of the phone-binding dialog into BindDialogFragment's package-private fields and
 * sends clicks from five of them to its onViewClicked switch. ButterKnife.bind in onCreateView
 * builds this object, and the Unbinder it returns is this instance, whose unbind runs from
 * onDestroyView. The constructor finds each view by id and assigns it, then keeps the clickable
 * views so unbind can detach their listeners. After unbind every bound field of the fragment is
 * null, and a second unbind throws.
 */
public class BindDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to detect a repeated call.
   */
  public BindDialogFragment target;

  /**
   * Close button; the next four fields hold the phone-clear icon, the code-clear icon, the
   * send-code button and the finish button, kept only so unbind can remove their listeners.
   */
  public View view7f0a0177;

  public View view7f0a0402;

  public View view7f0a0423;

  public View view7f0a01ca;

  public View view7f0a01bf;

  @UiThread
  public BindDialogFragment_ViewBinding(final BindDialogFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's fields are package-private, so this class must stay in the same package to
    // assign them.
    target.bindPhoneTitle = Utils.findRequiredViewAsType(source, R.id.bindPhoneTitle, "field 'bindPhoneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bindPhoneOff, "field 'bindPhoneOff' and method 'onViewClicked'");
    target.bindPhoneOff = Utils.castView(view, R.id.bindPhoneOff, "field 'bindPhoneOff'", ImageView.class);
    view7f0a0177 = view;
    // Each of the five listeners calls onViewClicked, whose switch on the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.llBindInstruction = Utils.findRequiredViewAsType(source, R.id.llBindInstruction, "field 'llBindInstruction'", LinearLayout.class);
    target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.etBindPhone, "field 'etBindPhone'", EditText.class);
    // This icon and the code-clear icon below are found and given listeners in the same step; the
    // fragment's text watcher shows or hides them later.
    view = Utils.findRequiredView(source, R.id.ivBindPhoneCheck, "field 'ivBindPhoneCheck' and method 'onViewClicked'");
    target.ivBindPhoneCheck = Utils.castView(view, R.id.ivBindPhoneCheck, "field 'ivBindPhoneCheck'", ImageView.class);
    view7f0a0402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.etIdentifyCode, "field 'etIdentifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivDelSmscode, "field 'ivDelSmscode' and method 'onViewClicked'");
    target.ivDelSmscode = Utils.castView(view, R.id.ivDelSmscode, "field 'ivDelSmscode'", ImageView.class);
    view7f0a0423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPhoneCode, "field 'btnPhoneCode' and method 'onViewClicked'");
    target.btnPhoneCode = Utils.castView(view, R.id.btnPhoneCode, "field 'btnPhoneCode'", Button.class);
    view7f0a01ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three need no click listener; the fragment reads llRegisterPassword's visibility to
    // decide whether a password is required.
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'etRegisterPassword'", EditText.class);
    target.cbPassword = Utils.findRequiredViewAsType(source, R.id.cbPassword, "field 'cbPassword'", CheckBox.class);
    target.llRegisterPassword = Utils.findRequiredViewAsType(source, R.id.llRegisterPassword, "field 'llRegisterPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBindFinish, "field 'btnBindFinish' and method 'onViewClicked'");
    target.btnBindFinish = Utils.castView(view, R.id.btnBindFinish, "field 'btnBindFinish'", Button.class);
    view7f0a01bf = view;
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
    // Throws when the bindings were already cleared, so unbind must be called at most once per
    // binding.
    BindDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why its SMS callback checks
    // btnPhoneCode and llRegisterPassword before touching them.
    target.bindPhoneTitle = null;
    target.bindPhoneOff = null;
    target.textView = null;
    target.llBindInstruction = null;
    target.etBindPhone = null;
    target.ivBindPhoneCheck = null;
    target.etIdentifyCode = null;
    target.ivDelSmscode = null;
    target.btnPhoneCode = null;
    target.etRegisterPassword = null;
    target.cbPassword = null;
    target.llRegisterPassword = null;
    target.btnBindFinish = null;

    // Detaching listeners drops the anonymous listeners' references to the fragment before the
    // held views are released.
    view7f0a0177.setOnClickListener(null);
    view7f0a0177 = null;
    view7f0a0402.setOnClickListener(null);
    view7f0a0402 = null;
    view7f0a0423.setOnClickListener(null);
    view7f0a0423 = null;
    view7f0a01ca.setOnClickListener(null);
    view7f0a01ca = null;
    view7f0a01bf.setOnClickListener(null);
    view7f0a01bf = null;
  }
}
