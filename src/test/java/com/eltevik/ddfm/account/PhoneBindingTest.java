/*
 * Binds a phone to a logged-in account that has none: first a phone no account holds, then a phone
 * already owned by another account. loggedInWithoutPhone stores such a user locally, and
 * AccountSafetyTest reuses it. Each test then opens the binding screen, requests a code for the
 * phone and submits. Which fields the screen shows depends on whether the phone is taken. A taken
 * phone also asks for that account's password, and binding then links the third-party identity to
 * the owning account.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A logged-in account without a phone binds one (check-phone, a type "0" code, bind-account). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PhoneBindingTest extends Screens {

    /** A third-party account without a phone, logged in as LoginActivity leaves it before the binding screen. */
    static void loggedInWithoutPhone(String userId) {
        // User type 1 with an empty phone is enough to make isNeedBindPhoneNum true, as the assert
        // at the end checks.
        LoginUserEntity user = new LoginUserEntity();
        user.setUser_id(userId);
        user.setUser_type("1");
        user.setUser_authphone("");
        // Saving makes this the current login user for the screens opened next.
        LoginUserUtil.saveToLocal(user);
        assertTrue(LoginUserUtil.getLoginUser().isNeedBindPhoneNum());
    }

    @Test
    public void bindNewPhone() {
        loggedInWithoutPhone("901");
        PhoneBindingActivity.open();
        PhoneBindingActivity bind = next(PhoneBindingActivity.class);
        // The tips row is shown because the stored user still needs a phone.
        assertEquals(View.VISIBLE, bind.tipsLl.getVisibility());
        String phone = "13900000061";
        type(bind.etBindPhone, phone);
        type(bind.etIdentifyCode, requestCode(bind.btnPhoneCode, phone));
        // A phone no account holds asks for no password.
        assertEquals(View.GONE, bind.llRegisterPassword.getVisibility());
        bind.btnBindFinish.performClick();
        waitFor(bind::isFinishing);
        assertEquals("账户绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertFalse(LoginUserUtil.getLoginUser().isNeedBindPhoneNum());
        // The server's row for user 901 now holds the phone.
        assertEquals(phone, server.find("users", "user_id", "901").get("user_authphone").getAsString());
    }

    @Test
    public void phoneOfAnotherAccountNeedsItsPassword() {
        loggedInWithoutPhone("902");
        PhoneBindingActivity.open();
        PhoneBindingActivity bind = next(PhoneBindingActivity.class);
        type(bind.etBindPhone, PHONE);
        type(bind.etIdentifyCode, requestCode(bind.btnPhoneCode, PHONE));
        // For a phone another account owns, the password row appears after the code request.
        assertEquals(View.VISIBLE, bind.llRegisterPassword.getVisibility());
        bind.btnBindFinish.performClick();
        idle();
        // An empty password is refused on the screen, so idle is enough.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(bind.etRegisterPassword, "not-the-password");
        bind.btnBindFinish.performClick();
        // A wrong password is refused by the server. The screen stays open and the user still
        // needs a phone.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertTrue(LoginUserUtil.getLoginUser().isNeedBindPhoneNum());

        type(bind.etRegisterPassword, PASSWORD);
        bind.btnBindFinish.performClick();
        waitFor(bind::isFinishing);
        assertEquals("账户绑定成功", ShadowToast.getTextOfLatestToast());
        // The stored login user now carries the owning account's phone.
        assertEquals(PHONE, LoginUserUtil.getLoginUser().getUser_authphone());
        // The QQ identity now signs in to the phone's account.
        assertEquals("qq-902", server.find("users", "user_id", "900").get("thirdpartyid").getAsString());
    }
}
