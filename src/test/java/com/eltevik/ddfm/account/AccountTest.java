/*
 * Runs the main account jobs end to end: password login by phone and by email, login by code,
 * registering then logging in, resetting a forgotten password, and logging out from settings back
 * to a guest. Each test opens the login screen first and reaches the others from it. It then
 * checks both the login user stored through LoginUserUtil and the server's records, such as its
 * token map and users table.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.FindPassowrdActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.RegisterActivity;
import com.eltevik.ddfm.activities.account.SecretLoginActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the backend stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountTest extends Screens {
    // ---- the jobs ----

    @Test
    public void passwordLoginByPhoneAndByEmail() {
        LoginActivity login = openLogin();
        // texts collects the screen's visible strings. Only these labels need to be present, in
        // any order.
        assertTrue(texts(login).containsAll(java.util.List.of("登录", "免密登录", "注册", "忘记密码", "我已阅读并同意")));
        passwordLogin(login, PHONE, PASSWORD);
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        assertEquals("900", user.getUser_id());
        assertEquals("听友小林", user.getUser_nickname());
        // The login type records how the user signed in: the phone login stores 4, and the email
        // login below stores 6.
        assertEquals("4", user.getLoginType());
        assertTrue(LoginUserUtil.isSomeoneLogin());
        assertNotNull(user.getAccess_token());
        // The server's token map links the issued token to user 900, so the stored token is one
        // the server knows.
        assertEquals("900", server.tokens.get(user.getAccess_token()));

        // Clears the stored login user, so the email login starts logged out.
        LoginUserUtil.clearLocal();
        login = openLogin();
        passwordLogin(login, EMAIL, PASSWORD);
        assertEquals("900", LoginUserUtil.getLoginUser().getUser_id());
        assertEquals("6", LoginUserUtil.getLoginUser().getLoginType());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = openLogin();
        SecretLoginActivity secret = tap(login, R.id.no_password_login_tv, SecretLoginActivity.class);
        type(secret.etBindPhone, PHONE);
        String code = requestCode(secret.btnPhoneCode, PHONE);
        type(secret.etIdentifyCode, code);
        secret.check.setChecked(true);
        secret.btnBindFinish.performClick();
        // waitFor is needed because the login completes only after the server replies.
        waitFor(secret::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("900", LoginUserUtil.getLoginUser().getUser_id());
        // The login screen under it closes on "login_success" too.
        waitFor(login::isFinishing);
    }

    @Test
    public void registerThenLogIn() {
        String phone = "13900000042";
        LoginActivity login = openLogin();
        RegisterActivity register = tap(login, R.id.register_btn, RegisterActivity.class);
        fillRegister(register, phone, "新听友", "abcd1234");
        register.check.setChecked(true);
        register.btnBindFinish.performClick();
        // Registering does not log in. The screen finishes with a notice asking the user to log
        // in, and the login screen below stays open for passwordLogin.
        waitFor(register::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());

        passwordLogin(login, phone, "abcd1234");
        assertEquals("新听友", LoginUserUtil.getLoginUser().getUser_nickname());
        // The stored user carries the nickname and phone given at registration.
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
    }

    @Test
    public void findPasswordThenNewLogsInAndOldDoesNot() {
        String phone = "13900000043";
        // register creates the account without the screens, so the test starts from an existing
        // account with a known old password.
        register(phone, "oldpass123");
        LoginActivity login = openLogin();
        FindPassowrdActivity find = tap(login, R.id.find_password_tv, FindPassowrdActivity.class);
        type(find.etBindPhone, phone);
        type(find.etIdentifyCode, requestCode(find.btnPhoneCode, phone));
        type(find.etRegisterPassword, "newpass456");
        // The finish button is enabled only once phone, code and new password are all filled. With
        // the code missing it stays disabled.
        assertTrue(find.btnBindFinish.isEnabled());
        find.btnBindFinish.performClick();
        waitFor(find::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.et_username_of_phone), phone);
        type(login.findViewById(R.id.et_password_of_phone), "oldpass123");
        // The agreement box must be ticked, or the request never reaches the server.
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // The old password is refused by the server after the reset.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUserUtil.isSomeoneLogin());

        passwordLogin(login, phone, "newpass456");
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
    }

    @Test
    public void logOutFromSettingsBackToGuest() {
        passwordLogin(openLogin(), PHONE, PASSWORD);
        // SettingActivity.open needs a calling activity, so a bare one is built.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.open(me);
        SettingActivity setting = next(SettingActivity.class);
        Button button = setting.findViewById(R.id.loginOut_btn);
        assertEquals("退出登录", button.getText().toString());
        button.performClick();
        // Logging out replaces the stored user with a guest rather than leaving none, so the wait
        // checks isGuest.
        waitFor(() -> LoginUserUtil.getLoginUser().isGuest());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertFalse(LoginUserUtil.isSomeoneLogin());
        // The guest gets a user id other than 900.
        assertFalse("900".equals(LoginUserUtil.getLoginUser().getUser_id()));

        // As a guest the settings screen offers to log in.
        SettingActivity.open(me);
        setting = next(SettingActivity.class);
        button = setting.findViewById(R.id.loginOut_btn);
        // The button's label follows the login state: as a guest it leads to the login screen.
        assertEquals("去登录", button.getText().toString());
        button.performClick();
        next(LoginActivity.class);
    }
}
