/*
 * Changes a logged-in account's login phone from the account settings screen. It checks that both
 * the server's row and the settings row show the new number. The flow registers and logs in, then
 * reaches settings through account security and opens the change screen from the phone row. There
 * it tries an invalid number and a missing code, submits a valid code, and hands the change
 * screen's result back to settings.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.AccountSafeActivity;
import com.eltevik.ddfm.activities.account.AccountSettingActivity;
import com.eltevik.ddfm.activities.account.ChangePhoneNumActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Changing the login phone from account settings (check-phone, then bind-account). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChangePhoneTest extends Screens {

    @Test
    public void changeLoginPhoneFromAccountSettings() {
        register("13900000083", "change1234");
        passwordLogin(openLogin(), "13900000083", "change1234");
        AccountSafeActivity.open();
        next(AccountSafeActivity.class).findViewById(R.id.stv_nick).performClick();
        AccountSettingActivity settings = next(AccountSettingActivity.class);
        SuperTextView phoneRow = settings.findViewById(R.id.stv1);
        // The row masks the number, keeping its first three and last three digits. The wait covers
        // the profile load.
        waitFor(() -> "登录手机号139****083".equals(String.valueOf(phoneRow.getLeftTextView().getText())));
        phoneRow.getRightIconIV().performClick();
        ChangePhoneNumActivity change = next(ChangePhoneNumActivity.class);

        // A number the server calls invalid gets no code; a missing code stops the submit.
        type(change.etBindPhone, "1390000");
        // A seven-digit number is refused in the server's reply, hence waitFor.
        change.getBtnPhoneCode().performClick();
        waitFor(() -> "您输入的手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(change.etBindPhone, "13900000084");
        // A valid number with no code is refused on the screen before any request, so idle is
        // enough.
        change.btnBindFinish.performClick();
        idle();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(change.etIdentifyCode, requestCode(change.getBtnPhoneCode(), "13900000084"));
        change.btnBindFinish.performClick();
        waitFor(change::isFinishing);
        assertEquals("账户修改成功", ShadowToast.getTextOfLatestToast());
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // The server's row for this user now holds the new phone.
        assertEquals("13900000084", server.find("users", "user_id", userId).get("user_authphone").getAsString());

        // The settings screen hears the result and shows the new number.
        shadowOf(settings).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // Once the change screen's result is handed to settings, the row must show the new number,
        // masked the same way.
        waitFor(() -> "登录手机号139****084".equals(String.valueOf(phoneRow.getLeftTextView().getText())));
    }
}
