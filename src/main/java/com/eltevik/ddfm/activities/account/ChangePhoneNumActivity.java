/*
 * Lets a logged-in user replace the phone number on their account, using the registration form
 * from AccountBaseActivity. The code button first checks the typed number with checkPhone. When
 * the reply is valid, it shows the password row only if isUser is true, then requests an SMS code.
 * That row's visibility later decides whether onViewClicked asks for a password. The finish button
 * sends bindAccount with the current user id, and result code "0" reports RESULT_OK to the caller
 * and closes the screen.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.eltevik.ddfm.bean.CheckPhoneBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePhoneNumActivity extends AccountBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(getTitlebar(), "更换手机号");
        // The nickname, password and agreement rows start out passed to hiddenView; only the
        // checkPhone reply brings the password row back.
        hiddenView(llRegisterNickname, llRegisterPassword, llRegisterAgreement);
        btnBindFinish.setText("完成");

        getBtnPhoneCode().setOnClickListener(v -> {
            if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
                ToastUtils.showCustomeShortToast("请输入手机号");
            } else {
                //校验手机号后发送验证码
                ServiceGenerator.createService(PansoftRetrofitInterface.class)
                        .checkPhone(etBindPhone.getText().toString(), "ddcp")
                        .compose(ChangePhoneNumActivity.this.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<CommonResonseBean<CheckPhoneBean>>() {
                            @Override
                            public void onSuccess(CommonResonseBean<CheckPhoneBean> commonResonseBean) {
                                // Only result code "0" is handled here; any other code does
                                // nothing in this callback, so no SMS is requested.
                                if ("0".equals(commonResonseBean.getResultcode())) {
                                    CheckPhoneBean data = commonResonseBean.getData();
                                    if (!data.isValid()) {
                                        ToastUtils.showCustomeShortToast("您输入的手机号不正确");
                                    } else {
                                        if (data.isUser()) {
                                            // When isUser is true the row is shown, which makes a
                                            // password required in onViewClicked; otherwise it is
                                            // hidden and not checked.
                                            ChangePhoneNumActivity.this.llRegisterPassword.setVisibility(View.VISIBLE);
                                        } else {
                                            ChangePhoneNumActivity.this.llRegisterPassword.setVisibility(View.GONE);
                                        }
                                        ChangePhoneNumActivity.this.sendMessageCode(etBindPhone.getText().toString(), "0");
                                    }
                                }
                            }
                        });
            }
        });

    }

    /**
     * The top activity must be an AppCompatActivity or the cast throws ClassCastException; the
     * callback receives the RESULT_OK set in onSuccess.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        new AvoidOnResult((AppCompatActivity) ActivityUtils.getTopActivity()).
                startForResult(ChangePhoneNumActivity.class, callback);
    }

    @Override
    @OnClick
    public void onViewClicked() {
        if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(etIdentifyCode.getText()
                .toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");
        } else if (llRegisterPassword.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etRegisterPassword.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入密码");
        } else {
            // The bind request runs on an io thread and its reply arrives on the main thread, so
            // the callback can touch views; bindToLifecycle ties the subscription to this
            // activity.
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                    .bindAccount(LoginUserUtil.getLoginUser().getUser_id(),
                            "", "", "",
                            etRegisterPassword.getText().toString(),
                            etIdentifyCode.getText()
                                    .toString(),

                            etBindPhone.getText()
                                    .toString())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {
                            if ("0".equals(commonResonseBean.getResultcode())) {
                                // The call must be qualified, because an unqualified onSuccess
                                // here would resolve to this observer's own method and call
                                // itself.
                                ChangePhoneNumActivity.this.onSuccess(commonResonseBean);
                            }
                        }
                    });
        }
    }

    public void onSuccess(CommonResonseBean commonResonseBean) {
        ToastUtils.showCustomeShortToast("账户修改成功");
        setResult(RESULT_OK);
        finish();
    }
}
