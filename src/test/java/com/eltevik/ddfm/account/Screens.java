/*
 * Base class for the account tests. setUp starts a BackendServer and clears the stored login, so
 * every test begins signed out against fresh backend data. The helpers drive the real screens
 * through their views: register and passwordLogin fill the fields, tap the button, and then block
 * until the screen finishes itself. Every step that enters a code goes through requestCode, which
 * reads the code from the server held in the server field, so the helpers only work after setUp
 * has run.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

    /**
     * Started anew in each setUp; requestCode and waitForCode read the sent codes from it.
     */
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
        // The nickname is built from the phone's characters after index 7, so 13900000001 gives
        // "听友0001". A phone shorter than seven characters makes substring throw.
        fillRegister(register, phone, "听友" + phone.substring(7), password);
        register.check.setChecked(true);
        register.btnBindFinish.performClick();
        // The register screen finishing itself is how success shows. A failed registration leaves
        // the screen open, so this wait never sees it finish.
        waitFor(register::isFinishing);
    }

    /** Fills in the register screen: the phone, the code sent to it, the nickname (none when null), the password. */
    void fillRegister(RegisterActivity register, String phone, String nickname, String password) {
        type(register.etBindPhone, phone);
        // The code is fetched only after the phone is typed, because requestCode taps this
        // screen's send button for that phone.
        type(register.etIdentifyCode, requestCode(register.btnPhoneCode, phone));
        if (nickname != null) {
            type(register.etRegisterNickname, nickname);
        }
        type(register.etRegisterPassword, password);
    }

    /** Taps the login screen's button and runs the screen it opens. */
    <T extends Activity> T tap(LoginActivity login, int button, Class<T> screen) {
        login.findViewById(button).performClick();
        return next(screen);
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
        // Fails early if ticking checkBox and filling both fields did not enable the login button,
        // instead of tapping a disabled view to no effect.
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Taps a screen's send-code button and reads the code the stand-in sent. */
    String requestCode(android.view.View button, String phone) {
        // Drops any code already recorded for this phone, so waitForCode can't return the code
        // from an earlier request.
        server.sentCodes.remove(phone);
        button.performClick();
        return waitForCode(phone);
    }

    String waitForCode(String phone) {
        // Polls until Accounts.lastCode reports a code for the phone, then reads it once more to
        // return it.
        waitFor(() -> Accounts.lastCode(server, phone) != null);
        return Accounts.lastCode(server, phone);
    }

}
