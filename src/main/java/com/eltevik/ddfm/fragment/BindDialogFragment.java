/*
 * Bottom dialog that binds a phone number to the logged-in user. Tapping the send-code button asks
 * RequestDataManager to send an SMS code; on success it starts a resend countdown on that button
 * and may hide the password row. The finish button sends the phone, code, user id and, when the
 * row is visible, the password through a Retrofit call authorized by the user's access token. On
 * success it stores the phone in the saved login user and closes the dialog. One text watcher and
 * one focus listener share whoHasFocus, which decides which field's clear icon to toggle and when
 * the finish button is enabled.
 */
package com.eltevik.ddfm.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.TimeCount;

import java.util.HashMap;

public class BindDialogFragment extends DialogFragment implements TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    //界面切换（手机绑定、输入验证码、注册密码）
    @BindView(R.id.llBindInstruction)
    LinearLayout llBindInstruction;
    @BindView(R.id.btnBindFinish)
    Button btnBindFinish;
    @BindView(R.id.bindPhoneOff)
    ImageView bindPhoneOff;
    @BindView(R.id.bindPhoneTitle)
    TextView bindPhoneTitle;
    @BindView(R.id.btnPhoneCode)
    Button btnPhoneCode;
    @BindView(R.id.cbPassword)
    CheckBox cbPassword;
    @BindView(R.id.llRegisterPassword)
    LinearLayout llRegisterPassword;
    @BindView(R.id.ivDelSmscode)
    ImageView ivDelSmscode;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.etBindPhone)
    EditText etBindPhone;
    @BindView(R.id.ivBindPhoneCheck)
    ImageView ivBindPhoneCheck;
    @BindView(R.id.etIdentifyCode)
    EditText etIdentifyCode;
    @BindView(R.id.etRegisterPassword)
    EditText etRegisterPassword;
    public Unbinder unbinder;
    //记录编辑框的焦点
    public int whoHasFocus;
    /**
     * Set in onCreate from the stored login user; bindPhone fetches its own login user and does
     * not read this field.
     */
    public String userId;
    /**
     * False while a bind request is pending; only the two request callbacks set it back to true.
     */
    public boolean canLogin = true;

    public static BindDialogFragment newInstance() {
        return new BindDialogFragment();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
        // The result of getLoginUser is used without a check, so the dialog expects a login user
        // to already be stored.
        userId = LoginUserUtil.getLoginUser(getActivity()).getUser_id();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getDialog already returns the dialog here, because DialogFragment creates it before it
        // inflates the content view.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);//显示在底部
        //代替onCreate里面的setContentView
        View view = inflater.inflate(R.layout.fragment_bind_phone, container);
        // The returned Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        //设置输入框的监听
        etBindPhone.addTextChangedListener(this);
        etIdentifyCode.addTextChangedListener(this);
        etRegisterPassword.addTextChangedListener(this);
        //请求焦点时的监听事件
        etBindPhone.setOnFocusChangeListener(this);
        etIdentifyCode.setOnFocusChangeListener(this);
        etRegisterPassword.setOnFocusChangeListener(this);
        cbPassword.setOnCheckedChangeListener(this);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the dialog to the full screen width and keeps its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so any network callback that arrives
        // later must check them before use.
        unbinder.unbind();

    }

    @OnClick({R.id.bindPhoneOff, R.id.ivBindPhoneCheck, R.id.ivDelSmscode,
            R.id.btnPhoneCode, R.id.btnBindFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindPhoneOff:
                //关闭窗口
                dismiss();
                break;

            case R.id.ivBindPhoneCheck:
                //清空手机号
                etBindPhone.setText("");
                break;
            case R.id.ivDelSmscode:
                //清空验证码
                etIdentifyCode.setText("");
                break;
            case R.id.btnPhoneCode:
                RequestDataManager.sendPhoneCode(etBindPhone.getText().toString().trim(), "0", new RequestDataManager.onSendPhoneCallBack() {
                    @Override
                    public void onSucc(String countSeconds, boolean registration) {
                        if (registration && null != llRegisterPassword) {
                            llRegisterPassword.setVisibility(View.GONE);
                        }
                        // Falls back to a 90 second countdown when the server gives no value; for
                        // example "60" gives 60 * 1000 = 60000 ms, with a tick every 1000 ms.
                        int countDown = 90;
                        if (!TextUtils.isEmpty(countSeconds)) {
                            countDown = Integer.parseInt(countSeconds);
                        }
                        //倒计时控件是否存活
                        if (null != btnPhoneCode) {
                            TimeCount timeCount = new TimeCount(countDown * 1000, 1000L, btnPhoneCode, "重新发送", "重新发送");
                            timeCount.start();
                        }
                    }

                });
                break;
            case R.id.btnBindFinish:
                String phone = etBindPhone.getText().toString().trim();
                String smsCode = etIdentifyCode.getText().toString().trim();
                String password = etRegisterPassword.getText().toString().trim();
                // Blocks a second bind while one is in flight: a repeat tap only shows a toast,
                // and the flag clears only when the request succeeds or fails.
                if (!canLogin) {
                    ToastUtils.show(view.getContext(), "操作频繁，请稍后再试");
                    return;
                } else {
                    canLogin = false;
                }
                bindPhone(phone, smsCode, password);
                break;
        }
    }

    /**
     * Builds the form fields for the bind request and sends it asynchronously; the password goes
     * in only while its row is visible.
     */
    public final void bindPhone(String phone, String smsCode, String password) {
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(ActivityUtils.getTopActivity());
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("smscode", smsCode);
        map.put("userid", loginUser.getUser_id());
        if (llRegisterPassword.getVisibility() == View.VISIBLE) {
            map.put("password", password);
        }

        // The service is created with the login user's access token.
        final PansoftRetrofitInterface retrofit = ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token());
        retrofit.bindPhone(map).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object body) {//存储用户内容
                BindDialogFragment.this.canLogin = true;
                loginUser.setUser_authphone(phone);
                LoginUserUtil.saveToLocal(JNTVApplication.getAppContext(), loginUser);
                ToastUtils.show(JNTVApplication.getAppContext(), "绑定成功");
                BindDialogFragment.this.dismiss();
            }

            @Override
            public void onError(String message) {
                // Re-enables the finish action so the user can try again after the error toast.
                BindDialogFragment.this.canLogin = true;
                ToastUtils.show(JNTVApplication.getAppContext(), message);
            }

        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // First toggles the helper icon of the focused field, then recomputes whether the finish
        // button is enabled.
        int length = s.length();
        switch (whoHasFocus) {
            case 1:
                if (length > 0) {
                    if (ivBindPhoneCheck.getVisibility() == View.GONE) {
                        ivBindPhoneCheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivBindPhoneCheck.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (length > 0) {
                    if (ivDelSmscode.getVisibility() == View.GONE) {
                        ivDelSmscode.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivDelSmscode.setVisibility(View.GONE);
                }
                break;
            // For the password field the toggled view is the show-password checkbox, not a clear
            // icon.
            case 4:
                if (length > 0) {
                    if (cbPassword.getVisibility() == View.GONE) {
                        cbPassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    cbPassword.setVisibility(View.GONE);
                }
                break;
        }
        //登录按钮可用与否
        String phone = etBindPhone.getText().toString().trim();
        String smsCode = etIdentifyCode.getText().toString().trim();
        String password = etRegisterPassword.getText().toString().trim();
        // For example, with a phone and the code "1234" filled in but an empty password while the
        // password row is visible, the button stays disabled.
        if (phone.length() <= 0 || smsCode.length() <= 0) {
            btnBindFinish.setEnabled(false);
            return;
        }
        if (llRegisterPassword.getVisibility() == View.VISIBLE) {
            if (password.length() <= 0) {
                btnBindFinish.setEnabled(false);
                return;
            }
        }
        btnBindFinish.setEnabled(true);
    }

    //编辑框焦点监听
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is not checked; when focus moves, the field losing focus is notified before the
        // one gaining it, so whoHasFocus ends on the newly focused field.
        switch (v.getId()) {
            case R.id.etBindPhone:
                whoHasFocus = 1;
                break;
            case R.id.etIdentifyCode:
                whoHasFocus = 2;
                break;
            case R.id.etRegisterPassword:
                whoHasFocus = 4;
                break;
            default:
                break;
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        if (isChecked) {
            etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etRegisterPassword.setSelection(etRegisterPassword.length());//光标显示到最后一个字符

    }
}
