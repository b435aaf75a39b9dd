package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.RegisterActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import backend.Accounts;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;

/** Shared steps of the account tests: the backend stand-in, opening screens, typing, waiting. */
public abstract class Screens {
    /** The account seed.json holds. */
    static final String PHONE = "13900000001";
    static final String EMAIL = "xiaolin@example.com";
    static final String PASSWORD = "listen2024";

    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        LoginUserUtil.clearLocal();
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    // ---- helpers ----

    /** Registers a phone through the register screen. */
    void register(String phone, String password) {
        RegisterActivity.open();
        RegisterActivity register = next(RegisterActivity.class);
        type(register.etBindPhone, phone);
        type(register.etIdentifyCode, requestCode(register.btnPhoneCode, phone));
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

    /** Taps a screen's send-code button and reads the code the stand-in sent. */
    String requestCode(android.view.View button, String phone) {
        server.sentCodes.remove(phone);
        button.performClick();
        return waitForCode(phone);
    }

    String waitForCode(String phone) {
        waitFor(() -> Accounts.lastCode(server, phone) != null);
        return Accounts.lastCode(server, phone);
    }

}
