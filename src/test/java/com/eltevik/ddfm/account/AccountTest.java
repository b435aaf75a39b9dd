package com.eltevik.ddfm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.FindPassowrdActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.RegisterActivity;
import com.eltevik.ddfm.activities.account.SecretLoginActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J39, J40, J42, J43: the account screens against the backend stand-in's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountTest {
    /** The account seed.json holds. */
    static final String PHONE = "13900000001";
    static final String EMAIL = "xiaolin@example.com";
    static final String PASSWORD = "listen2024";

    final List<ActivityController<?>> started = new ArrayList<>();
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        LoginUserUtil.loginUserEntity = null;
    }

    @After
    public void tearDown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already destroyed
            }
        }
    }

    // ---- the jobs ----

    @Test
    public void passwordLoginByPhoneAndByEmail() {
        LoginActivity login = openLogin();
        passwordLogin(login, PHONE, PASSWORD);
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        assertEquals("900", user.getUser_id());
        assertEquals("听友小林", user.getUser_nickname());
        assertEquals("4", user.getLoginType());
        assertTrue(LoginUserUtil.isSomeoneLogin());
        assertNotNull(user.getAccess_token());
        assertEquals("900", server.tokens.get(user.getAccess_token()));

        LoginUserUtil.clearLocal();
        login = openLogin();
        passwordLogin(login, EMAIL, PASSWORD);
        assertEquals("900", LoginUserUtil.getLoginUser().getUser_id());
        assertEquals("6", LoginUserUtil.getLoginUser().getLoginType());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.no_password_login_tv).performClick();
        SecretLoginActivity secret = next(SecretLoginActivity.class);
        type(secret.etBindPhone, PHONE);
        secret.btnPhoneCode.performClick();
        String code = waitForCode(PHONE);
        type(secret.etIdentifyCode, code);
        secret.check.setChecked(true);
        secret.btnBindFinish.performClick();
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
        login.findViewById(R.id.register_btn).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register.etBindPhone, phone);
        register.btnPhoneCode.performClick();
        type(register.etIdentifyCode, waitForCode(phone));
        type(register.etRegisterNickname, "新听友");
        type(register.etRegisterPassword, "abcd1234");
        register.check.setChecked(true);
        register.btnBindFinish.performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());

        passwordLogin(login, phone, "abcd1234");
        assertEquals("新听友", LoginUserUtil.getLoginUser().getUser_nickname());
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
    }

    @Test
    public void findPasswordThenNewLogsInAndOldDoesNot() {
        String phone = "13900000043";
        register(phone, "oldpass123");
        LoginActivity login = openLogin();
        login.findViewById(R.id.find_password_tv).performClick();
        FindPassowrdActivity find = next(FindPassowrdActivity.class);
        type(find.etBindPhone, phone);
        find.btnPhoneCode.performClick();
        type(find.etIdentifyCode, waitForCode(phone));
        type(find.etRegisterPassword, "newpass456");
        assertTrue(find.btnBindFinish.isEnabled());
        find.btnBindFinish.performClick();
        waitFor(find::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        type(login.findViewById(R.id.et_username_of_phone), phone);
        type(login.findViewById(R.id.et_password_of_phone), "oldpass123");
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginUserUtil.isSomeoneLogin());

        passwordLogin(login, phone, "newpass456");
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
    }

    // ---- helpers ----

    /** Registers a phone through the register screen. */
    void register(String phone, String password) {
        RegisterActivity.open();
        RegisterActivity register = next(RegisterActivity.class);
        type(register.etBindPhone, phone);
        register.btnPhoneCode.performClick();
        type(register.etIdentifyCode, waitForCode(phone));
        type(register.etRegisterNickname, "听友" + phone.substring(7));
        type(register.etRegisterPassword, password);
        register.check.setChecked(true);
        register.btnBindFinish.performClick();
        waitFor(register::isFinishing);
    }

    /** The login screen as a guest meets it (MyFragment's gate calls LoginActivity.open()). */
    LoginActivity openLogin() {
        LoginActivity.open();
        return next(LoginActivity.class);
    }

    void passwordLogin(LoginActivity login, String name, String password) {
        type(login.findViewById(R.id.et_username_of_phone), name);
        type(login.findViewById(R.id.et_password_of_phone), password);
        login.checkBox.setChecked(true);
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    String waitForCode(String phone) {
        waitFor(() -> Accounts.lastCode(server, phone) != null);
        return Accounts.lastCode(server, phone);
    }

    static void type(android.view.View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        ActivityController<T> controller = Robolectric.buildActivity(type, found[0]);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the network calls run meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
