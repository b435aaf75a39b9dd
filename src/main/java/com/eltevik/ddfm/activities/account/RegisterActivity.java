/*
 * Registration screen built on AccountBaseActivity's layout. onCreate relabels the screen and
 * wires the code button to request an SMS code for the typed number. onViewClicked validates the
 * form, and register submits it. register shows a loading dialog, passes a '#'-joined parameter
 * string to ServiceGenerator.setDingDongSignXY, then calls mobileSignUp. On result code "0" it
 * finishes; otherwise it shows the server's message as a toast.
 */
package com.eltevik.ddfm.activities.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     @description 注册页面 沿用账户页面的布局 按钮文字改为"注册"
 * </pre>
 */
public class RegisterActivity extends AccountBaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleBar(titlebar, "手机快速注册");
    btnBindFinish.setText("注册");
    tvPasswordTips.setVisibility(View.VISIBLE);
    // Only an empty phone field is rejected before the code request; the number's format is not
    // checked here.
    getBtnPhoneCode().setOnClickListener(v -> {
      if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
        ToastUtils.showCustomeShortToast("请输入手机号");
        return;
      }
      sendMessageCode(etBindPhone.getText().toString(), "1");
    });
  }

  public static void open() {
    ActivityUtils.startActivity(new Bundle(), RegisterActivity.class);
  }

  @Override
  public void loadData(boolean isRefresh) {

  }

  /**
   * Checks run in order and stop at the first failure with a toast: phone, code, nickname and
   * password present, password at least 8 characters, agreement box ticked. For example, a filled
   * form with a 7-character password passes the empty checks but stops at the length check.
   */
  @OnClick
  @Override
  public void onViewClicked() {
    if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
      ToastUtils.showCustomeShortToast("请输入手机号");
      return;
    }
    if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
      ToastUtils.showCustomeShortToast("请输入验证码");
      return;
    }
    if (TextUtils.isEmpty(etRegisterNickname.getText().toString())) {
      ToastUtils.showCustomeShortToast("请输入您的昵称");
      return;
    }
    if (TextUtils.isEmpty(etRegisterPassword.getText().toString())) {
      ToastUtils.showCustomeShortToast("请设置密码");
      return;
    }
    // Length is counted in Java chars: "abcdefg" (7) is rejected, "abcdefgh" (8) passes.
    if (etRegisterPassword.getText().toString().length() < 8) {
      ToastUtils.showCustomeShortToast("密码设置太短");
      return;
    }
    if (!check.isChecked()) {
      ToastUtils.showCustomeShortToast("请仔细阅读并同意《用户使用协议》及《隐私政策》");
      return;
    }
    register();

  }

  public final void register() {
    Dialog dialog = DialogUtil.customLoadingDialog(this, "请等待");
    dialog.show();
    String mobile = etBindPhone.getText().toString();
    String smsCode = etIdentifyCode.getText().toString();
    String password = etRegisterPassword.getText().toString();
    String nickname = etRegisterNickname.getText().toString();
    // With mobile 13800000000, code 1234, password abcdefgh and nickname Tom, this gives
    // "mobile=13800000000#smscode=1234#password=abcdefgh#os=1#nickname=Tom". The same values, and
    // "1" for os, go into mobileSignUp, so both must change together.
    String params = "mobile=" + mobile + "#smscode=" + smsCode + "#password=" + password
        + "#os=1" + "#nickname=" + nickname;
    ServiceGenerator.setDingDongSignXY(params);
    ServiceGenerator.createService(PansoftRetrofitInterface.class)
        .mobileSignUp(mobile  , smsCode , password , "1" , nickname )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CommonObserver<CommonResonseBean>(dialog) {
          @Override
          public void onSuccess(CommonResonseBean bean) {
            if ("0".equals(bean.getResultcode())) {
              Log.d(TAG, "onSuccess: " + bean.toString());
              ToastUtils.showCustomeShortToast("注册成功,请登录");
              finish();
            } else {
              ToastUtils.showCustomeShortToast(bean.getMessage());
            }
          }

          @Override
          public void onError(Throwable throwable) {
            super.onError(throwable);
          }
        });

  }
}
