/*
 * Signs a user in with a phone number and an SMS verification code instead of a password. The
 * static open methods start the screen, optionally setting the FROM_AGENTWEB extra, which onCreate
 * reads into isFromAgentWeb. onCreate also hides the nickname and password rows of the account
 * base screen and wires the code button to request an SMS. The next button validates input and
 * calls smsLogin, which sends the request on an IO thread and handles the reply on the main
 * thread, where a success stores the user, posts events and closes the screen.
 */
package com.eltevik.ddfm.activities.account;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.events.WenZhengEvent;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SecretLoginActivity extends AccountBaseActivity {

    /**
     * Read once in onCreate; when true, a successful login also posts a WenZhengEvent.
     */
    public boolean isFromAgentWeb;

    /**
     * 打开此界面
     *
     * @param fromAgentWeb 来源于添加问政
     */
    public static void open(boolean fromAgentWeb) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_AGENTWEB", fromAgentWeb);
        ActivityUtils.startActivity(bundle, SecretLoginActivity.class);
    }

    /**
     * Starts the screen without the extra, so isFromAgentWeb falls back to false.
     */
    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SecretLoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "免密登录");

        isFromAgentWeb = getIntent().getBooleanExtra("FROM_AGENTWEB", false);

        // 不需要
        hiddenView(llRegisterNickname, llRegisterPassword);

        // Only the phone field is checked before requesting a code; any non-empty text is sent as
        // typed.
        getBtnPhoneCode().setOnClickListener(v -> {
            if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
                ToastUtils.showCustomeShortToast("请输入手机号");
            } else {
                sendMessageCode(etBindPhone.getText().toString(), "0");
            }
        });
    }

    @Override
    @OnClick({R.id.btn_next})
    public void onViewClicked() {
        // Checks run in order, empty code first and then the agreement checkbox, so a user missing
        // both sees only the code prompt.
        if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");

        } else if (!check.isChecked()) {
            ToastUtils.showCustomeShortToast("请先阅读并同意《用户协议》和《隐私正常》");

        } else {
            smsLogin(etBindPhone.getText().toString(), etIdentifyCode.getText().toString());
        }

    }


    public final void smsLogin(String phone, String code) {
        Dialog dialog = DialogUtil.customLoadingDialog(this, "请等待");
        dialog.show();

        // Set before the service for this request is created; for phone 123 and code 456 the
        // string is mobile=123#smscode=456#os=1.
        ServiceGenerator.setDingDongSignXY("mobile=" + phone + "#smscode=" + code + "#os=1");
        ServiceGenerator.createService(PansoftRetrofitInterface.class)
                .smsMessageLogin(phone, code, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<LoginUserEntity>>(dialog) {
                    @Override
                    public void onSuccess(CommonResonseBean<LoginUserEntity> bean) {
                        // A reply that is not successful does nothing here, so the screen stays
                        // open for another attempt.
                        if (bean.isSuccess()) {
                            // Login type 4 is set on the user before saving, so the stored record
                            // carries it.
                            bean.getData().setLoginType("4");
                            LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), bean.getData());

                            EventBus.getDefault().post("login_success");
                            ToastUtils.showCustomeShortToast("登录成功");

                            if (isFromAgentWeb) {
                                EventBus.getDefault().post(new WenZhengEvent(isFromAgentWeb));
                            }

                            finish();
                        }
                    }
                });
    }
}
