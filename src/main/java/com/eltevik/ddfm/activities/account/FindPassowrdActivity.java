/*
 * Resets a forgotten password with the shared account form: phone, SMS code and new password, with
 * the nickname row hidden. The activity watches all three fields, so the finish button is enabled
 * only when none is empty. The code button requests an SMS for the typed phone. On finish it sends
 * resetPassword, closing the screen on result code "0" and otherwise showing the server's message.
 * Start it through open, which supplies the title extra that onCreate reads.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindPassowrdActivity extends AccountBaseActivity implements TextWatcher {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the activity is started without extras, which throws here; open
        // always supplies the "title" key.
        String title = getIntent().getExtras().getString("title");
        setTitleBar(titlebar, title);
        hiddenView(llRegisterNickname);
        tvPasswordTips.setVisibility(View.VISIBLE);
        llRegisterAgreement.setVisibility(View.GONE);
        btnBindFinish.setText("完成");
        btnBindFinish.setEnabled(false);


        getBtnPhoneCode().setOnClickListener(v -> {
            if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
                ToastUtils.showCustomeShortToast("请先输入手机号");
            } else {
                //发送验证码
                sendMessageCode(etBindPhone.getText().toString(), "2");
            }
        });

        // Each of the three fields reports to afterTextChanged, so any edit re-checks whether the
        // finish button may be enabled.
        etBindPhone.addTextChangedListener(this);
        etIdentifyCode.addTextChangedListener(this);
        etRegisterPassword.addTextChangedListener(this);
    }


    @Override
    @OnClick
    public void onViewClicked() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        // These checks repeat the enable rule in afterTextChanged and name the first empty field
        // in the toast.
        if (TextUtils.isEmpty(etBindPhone.getText().toString())) {
            ToastUtils.showCustomeShortToast("请输入手机号");
        } else if (TextUtils.isEmpty(etIdentifyCode.getText()
                .toString())) {
            ToastUtils.showCustomeShortToast("请输入验证码");
        } else if (TextUtils.isEmpty(etRegisterPassword.getText()
                .toString())) {
            ToastUtils.showCustomeShortToast("请输入密码");
        } else {
            String phone = etBindPhone.getText().toString();
            String identifyCode = etIdentifyCode.getText()
                    .toString();
            String pwd = etRegisterPassword.getText()
                    .toString();
            // Joins phone, code and password as key=value pairs separated by '#' and hands the
            // result to ServiceGenerator before the service is created. For example, phone
            // 13800000000, code 1234 and password abc give
            // "mobile=13800000000#smscode=1234#password=abc".
            ServiceGenerator.setDingDongSignXY("mobile="+phone+"#smscode="+identifyCode+"#password="+pwd);
            ServiceGenerator.createService(PansoftRetrofitInterface.class)
                    .resetPassword(
                            phone,
                            identifyCode,
                            pwd)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean>() {
                        @Override
                        public void onSuccess(CommonResonseBean commonResonseBean) {
                            if ("0".equals(commonResonseBean.getResultcode())) {
                                ToastUtils.showCustomeShortToast("密码已重置");
                                FindPassowrdActivity.this.finish();
                            } else {
                                // Unlike the success branch, any other result code shows the
                                // server's message and keeps the screen open for another try.
                                ToastUtils.showCustomeShortToast(commonResonseBean.getMessage());
                            }
                        }
                    });
        }
    }


    public static void open(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);

        ActivityUtils.startActivity(bundle, FindPassowrdActivity.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when all three fields are non-empty; for example, phone and
        // code filled but password empty leaves it disabled.
        btnBindFinish.setEnabled(!(TextUtils.isEmpty(etBindPhone.getText().toString()) ||
                TextUtils.isEmpty(etIdentifyCode.getText().toString()) ||
                TextUtils.isEmpty(etRegisterPassword.getText().toString())
        ));
    }
}
