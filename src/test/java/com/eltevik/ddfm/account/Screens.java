package com.eltevik.ddfm.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.RegisterActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account tests: the backend stand-in, opening screens, typing, waiting. */
public abstract class Screens {
    /** The account seed.json holds. */
    static final String PHONE = "13900000001";
    static final String EMAIL = "xiaolin@example.com";
    static final String PASSWORD = "listen2024";

    final List<ActivityController<?>> started = new ArrayList<>();
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        LoginUserUtil.clearLocal();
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
