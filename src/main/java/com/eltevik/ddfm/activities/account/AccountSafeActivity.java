/*
 * Shows the account-and-security menu with three rows and routes each tap to another account
 * screen. Changing the password needs a logged-in user with a login phone number. Otherwise a
 * toast explains why, and when the user is not logged in, the login screen opens.
 */
package com.eltevik.ddfm.activities.account;

import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 账号与安全
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initViews; the other two rows are held only in local variables.
     */
    public SuperTextView mSTvSetPassword;

    public static void open() {
        // Starts the screen with an empty bundle, since it needs no arguments.
        ActivityUtils.startActivity(new Bundle(), AccountSafeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initViews();
    }

    public final void initViews() {
        CommonTitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        titleBar.getCenterTextView().setText("账号与安全");

        SuperTextView stvNick = findViewById(R.id.stv_nick);
        stvNick.setOnClickListener(this);
        mSTvSetPassword = findViewById(R.id.stv_set_password);
        mSTvSetPassword.setOnClickListener(this);
        SuperTextView stvLoginSafe = findViewById(R.id.stv_login_safe);
        stvLoginSafe.setOnClickListener(this);
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on the tapped view's ID; a tap on any other view does nothing.
        if (id == R.id.stv_nick) {
            AccountSettingActivity.open();
        } else if (id == R.id.stv_set_password) {
            // The login check comes first, so a logged-out user is sent to log in rather than told
            // about a missing phone number.
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                ToastUtils.showCustomeShortToast("请先登录");
                LoginActivity.open();
            } else if (!LoginUserUtil.getLoginUser().hasLoginPhone()) {
                ToastUtils.showCustomeShortToast("没有登录手机号,无法修改密码");
            } else {
                FindPassowrdActivity.open("修改密码");
            }
        } else if (id == R.id.stv_login_safe) {
            LogoutActivity.open();
        }
    }
}
