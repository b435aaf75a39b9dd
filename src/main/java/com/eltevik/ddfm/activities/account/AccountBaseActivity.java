/*
 * Base screen for the account forms. It inflates the shared registration layout, binds its input
 * views, and gives subclasses helpers to hide parts of the form and to request an SMS code. A
 * touch outside the focused text field closes the soft keyboard, and so does destroying the
 * screen. The password field shows its visibility checkbox only while it holds text, and toggling
 * that checkbox switches between plain and masked display. Subclasses reach the bound views
 * through the public fields or getters once onCreate has run.
 */
package com.eltevik.ddfm.activities.account;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.SmsResponseBean;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.TimeCount;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The class is not final and keeps its views in public fields, so subclasses share one layout and
 * hide the rows they do not use.
 */
public class AccountBaseActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    public CommonTitleBar titlebar;
    @BindView(R.id.et_bind_phone)
    public EditText etBindPhone;
    @BindView(R.id.iv_bind_phone_check)
    ImageView ivBindPhoneCheck;
    @BindView(R.id.et_identify_code)
    public EditText etIdentifyCode;
    @BindView(R.id.iv_del_smscode)
    public ImageView ivDelSmscode;
    @BindView(R.id.btn_phone_code)
    public Button btnPhoneCode;
    @BindView(R.id.et_register_nickname)
    public EditText etRegisterNickname;
    @BindView(R.id.iv_del_nickname)
    public ImageView ivDelNickname;
    @BindView(R.id.ll_register_nickname)
    public LinearLayout llRegisterNickname;
    @BindView(R.id.et_register_password)
    public EditText etRegisterPassword;
    @BindView(R.id.cb_password)
    public CheckBox cbPassword;
    @BindView(R.id.ll_register_password)
    public LinearLayout llRegisterPassword;
    @BindView(R.id.btn_bind_finish)
    public Button btnBindFinish;
    @BindView(R.id.check)
    public CheckBox check;
    @BindView(R.id.tv_agreement)
    public TextView tvAgreement;
    @BindView(R.id.ll_register_agreement)
    public LinearLayout llRegisterAgreement;
    @BindView(R.id.tipsLl)
    public View tipsLl;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    /**
     * Looked up by hand in onCreate instead of being bound, so the binding's unbind never clears
     * it.
     */
    public TextView tvPasswordTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. initView
        // comes last because it uses the bound fields.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        tvPasswordTips = findViewById(R.id.tv_password_tips);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, once per gesture. The event is always passed on to super, so
        // the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lands outside its
     * bounds. With no focus, or any other view type, the keyboard is left alone. Example: a field
     * at left 40, top 300, 600 wide and 100 high covers x 40–640 and y 300–400, so a touch at (50,
     * 450) returns true.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            RectF rectF = new RectF(left, top, right, bottom);
            if (rectF.contains(event.getRawX(), event.getRawY())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        // Only the password row is guarded against a missing view; the agreement and privacy
        // listeners below run unconditionally.
        if (etRegisterPassword != null) {
            etRegisterPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The show/hide checkbox appears only while the field is non-empty, so
                    // clearing the text hides it again.
                    if (s.length() > 0) {
                        cbPassword.setVisibility(View.VISIBLE);
                    } else {
                        cbPassword.setVisibility(View.GONE);
                    }
                }
            });
            cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    //显示密码
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                etRegisterPassword.setSelection(etRegisterPassword.length());
            });
        }
        tvAgreement.setOnClickListener(view -> {
            BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/protocol", "用户使用协议");
        });
        mTvPrivacy.setOnClickListener(view -> BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/privacy", "隐私政策"));
    }

    public CommonTitleBar getTitlebar() {
        return titlebar;
    }

    /**
     * Not final, so a subclass can override it; the binding class routes clicks on btnBindFinish
     * here.
     */
    @OnClick({})
    public void onViewClicked() {

    }

    /**
     * 隐藏View
     */
    public final void hiddenView(View... views) {
        // An empty argument list does nothing, and a null element throws a NullPointerException.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any keyboard still open when the screen goes away.
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Shows a loading dialog and hands it to the observer. It then requests a code for the given
     * phone and type on the IO scheduler and handles the reply on the main thread, and
     * bindToLifecycle ties the request to this screen's lifecycle.
     */
    public final void sendMessageCode(String phone, String type) {
        Dialog dialog = DialogUtil.createLoadingDialog(this);
        dialog.show();
        ServiceGenerator.createService(PansoftRetrofitInterface.class).sendMessageCode(phone, type).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new CommonObserver<CommonResonseBean<SmsResponseBean>>(dialog) {

            @Override
            public void onSuccess(CommonResonseBean<SmsResponseBean> commonResonseBean) {
                // Only result code "0" starts the countdown; any other code leaves the button as
                // it is.
                if ("0".equals(commonResonseBean.getResultcode())) {
                    //验证码倒计时
                    int effectiveTime = commonResonseBean.getData().getEffectiveTime();
                    if (btnPhoneCode != null) {
                        // effectiveTime is in seconds and TimeCount takes milliseconds: for 60 it
                        // counts 60000 ms in 1000 ms ticks on btnPhoneCode, and both labels read
                        // the resend text. The null check skips this when the button field has
                        // been cleared.
                        new TimeCount(effectiveTime * 1000, 1000L, btnPhoneCode, "重新发送", "重新发送").start();
                    }
                }
            }
        });
    }

    public Button getBtnPhoneCode() {
        return btnPhoneCode;
    }


    @Override
    public void loadData(boolean pullToRefresh) {

    }
}
