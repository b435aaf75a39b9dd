/*
 * Drives the login, register, password-free login and find-password screens through the refusal
 * case of each account job. Each refusal is checked three ways: the latest toast, the screen not
 * finishing, and no account or login resulting. Each test opens the login screen first and reaches
 * the other screens from it with tap, so the login screen stays underneath. Several tests end with
 * a successful step, which shows that the refusal came from the bad input alone.
 * assertRegisterRefused is the shared check for the register screen.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.FindPassowrdActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.RegisterActivity;
import com.eltevik.ddfm.activities.account.SecretLoginActivity;
import com.eltevik.ddfm.listener.AbsOnCallBackListener;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: each refusal leaves no account change and says why. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountRulesTest extends Screens {

    @Test
    public void passwordShorterThanEightIsRefused() {
        // A phone number that no other test registers, so the null lookup in assertRegisterRefused
        // can only pass if this refusal created nothing.
        String phone = "13900000051";
        LoginActivity login = openLogin();
        RegisterActivity register = tap(login, R.id.register_btn, RegisterActivity.class);
        // The password has seven characters, one short of eight. The agreement is ticked next, so
        // the length rule is the only reason left to refuse.
        fillRegister(register, phone, "短密码", "abc1234");
        register.check.setChecked(true);
        assertRegisterRefused(register, phone, "密码设置太短");
        // Eight characters are enough.
        type(register.etRegisterPassword, "abcd1234");
        // The same screen now finishes with an eight-character password, so the account exists and
        // the password login at the end can use it.
        register.btnBindFinish.performClick();
        waitFor(register::isFinishing);

        // The new-password screen has no length check of its own: the server refuses.
        FindPassowrdActivity find = tap(login, R.id.find_password_tv, FindPassowrdActivity.class);
        type(find.etBindPhone, phone);
        // requestCode asks for a code through the get-code button and returns the issued code, so
        // only the password length is wrong here.
        type(find.etIdentifyCode, requestCode(find.btnPhoneCode, phone));
        type(find.etRegisterPassword, "short12");
        find.btnBindFinish.performClick();
        // This notice comes back in the server's reply, so the test polls with waitFor instead of
        // reading it after idle.
        waitFor(() -> "密码不能少于8位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // The registered password still logs in, so the refused reset changed nothing.
        passwordLogin(login, phone, "abcd1234");
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = openLogin();
        SecretLoginActivity secret = tap(login, R.id.no_password_login_tv, SecretLoginActivity.class);
        type(secret.etBindPhone, PHONE);
        String code = requestCode(secret.btnPhoneCode, PHONE);
        // Picks a six-digit value that always differs from the issued code: 123456, unless that is
        // the issued code, in which case 654321.
        type(secret.etIdentifyCode, code.equals("123456") ? "654321" : "123456");
        secret.check.setChecked(true);
        secret.btnBindFinish.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(secret.isFinishing());
        assertFalse(LoginUserUtil.isSomeoneLogin());

        // A code sent to log in does not register (type "1"): the phone is taken anyway.
        RegisterActivity.open();
        RegisterActivity register = next(RegisterActivity.class);
        type(register.etBindPhone, PHONE);
        // Asking for a register code on a phone that already has an account is refused. The login
        // code issued above still works afterwards, as the next steps show.
        register.btnPhoneCode.performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // The password-free screen is still open, so typing the real code now completes the login
        // as user 900, the account holding PHONE.
        type(secret.etIdentifyCode, code);
        secret.btnBindFinish.performClick();
        waitFor(secret::isFinishing);
        assertEquals("900", LoginUserUtil.getLoginUser().getUser_id());
    }

    @Test
    public void agreementUntickedIsRefused() {
        LoginActivity login = openLogin();
        type(login.findViewById(R.id.et_username_of_phone), PHONE);
        type(login.findViewById(R.id.et_password_of_phone), PASSWORD);
        login.findViewById(R.id.tv_login).performClick();
        // idle is enough because the screen refuses before sending any request.
        idle();
        assertEquals("请先阅读并同意《用户协议》和《隐私正常》", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginUserUtil.isSomeoneLogin());

        String phone = "13900000052";
        RegisterActivity register = tap(login, R.id.register_btn, RegisterActivity.class);
        // Phone, nickname and password are filled, but the check box is left unticked, so the
        // agreement is the only missing condition.
        fillRegister(register, phone, "未勾选", "abcd1234");
        assertRegisterRefused(register, phone, "请仔细阅读并同意《用户使用协议》及《隐私政策》");

        SecretLoginActivity secret = tap(login, R.id.no_password_login_tv, SecretLoginActivity.class);
        type(secret.etBindPhone, PHONE);
        // Any code will do, because the unticked agreement is refused before the code matters.
        type(secret.etIdentifyCode, "123456");
        secret.btnBindFinish.performClick();
        idle();
        assertEquals("请先阅读并同意《用户协议》和《隐私正常》", ShadowToast.getTextOfLatestToast());
        assertFalse(secret.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = openLogin();
        type(login.findViewById(R.id.et_username_of_phone), PHONE);
        // The login button stays disabled until both the phone and password fields hold text.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login.findViewById(R.id.et_password_of_phone), PASSWORD);
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());

        SecretLoginActivity secret = tap(login, R.id.no_password_login_tv, SecretLoginActivity.class);
        // Requesting a code with the phone field empty is refused on the screen.
        secret.btnPhoneCode.performClick();
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // With the agreement ticked and a phone typed, the empty code field is the only gap left.
        secret.check.setChecked(true);
        type(secret.etBindPhone, PHONE);
        secret.btnBindFinish.performClick();
        idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String phone = "13900000053";
        RegisterActivity register = tap(login, R.id.register_btn, RegisterActivity.class);
        // A null nickname leaves that field empty while the other fields are valid.
        fillRegister(register, phone, null, "abcd1234");
        register.check.setChecked(true);
        assertRegisterRefused(register, phone, "请输入您的昵称");

        FindPassowrdActivity find = tap(login, R.id.find_password_tv, FindPassowrdActivity.class);
        type(find.etBindPhone, PHONE);
        type(find.etRegisterPassword, "whatever1");
        // With no code typed the finish button stays disabled, so this screen refuses by disabling
        // the button rather than by a notice.
        assertFalse(find.btnBindFinish.isEnabled());
    }

    @Test
    public void guestMeetsTheLoginGateAndUserPasses() {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] done = {false};
        RequestDataManager.guesterRegister(new AbsOnCallBackListener() {
            @Override
            public void onCallBack() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                // Any error reply from the guest request fails the test.
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> done[0]);
        assertNotNull(LoginUserUtil.getLoginUser().getUser_id());
        assertTrue(LoginUserUtil.getLoginUser().isGuest());

        // For a guest, loginToDo returns false and starts the login screen, which next then has to
        // find.
        assertFalse(LoginUserUtil.loginToDo());
        LoginActivity login = next(LoginActivity.class);
        passwordLogin(login, PHONE, PASSWORD);
        assertFalse(LoginUserUtil.getLoginUser().isGuest());
        // For a real user, loginToDo returns true.
        assertTrue(LoginUserUtil.loginToDo());
        idle();
        // After the user logs in, nothing starts another screen, so the queue of started
        // activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the register screen's finish: refused with this notice, the screen stays, and the phone has no account. */
    void assertRegisterRefused(RegisterActivity register, String phone, String notice) {
        register.btnBindFinish.performClick();
        idle();
        assertEquals(notice, ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // No users row holds this phone in user_authphone, so no account was created.
        assertNull(server.find("users", "user_authphone", phone));
    }
}
