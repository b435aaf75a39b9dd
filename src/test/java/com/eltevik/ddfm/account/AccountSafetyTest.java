/*
 * Walks the settings and account-security screens as a logged-in user. It reaches the
 * change-password screen and cancels the account behind a nickname check, checks the gates on
 * changing the password, and binds then unbinds a third-party account from account settings. Each
 * flow registers its own phone, logs in through the login screen, then opens the next screens in
 * order with next. It checks both the toasts and the server's users table.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.allen.library.SuperTextView;
import com.eltevik.ddfm.activities.account.AccountSafeActivity;
import com.eltevik.ddfm.activities.account.AccountSettingActivity;
import com.eltevik.ddfm.activities.account.FindPassowrdActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.LogoutActivity;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, account and security, cancelling the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountSafetyTest extends Screens {

    @Test
    public void cancelAccountFromAccountSafety() {
        // A phone number that no other test registers.
        String phone = "13900000081";
        register(phone, "cancel1234");
        LoginActivity login = openLogin();
        passwordLogin(login, phone, "cancel1234");

        // SettingActivity.open needs an activity to start from, so a bare Activity is built and
        // set up to be the caller.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.open(me);
        SettingActivity setting = next(SettingActivity.class);
        setting.findViewById(R.id.account_safe_stv).performClick();
        AccountSafeActivity safe = next(AccountSafeActivity.class);
        // A user with a phone changes the password on the find-password screen.
        safe.findViewById(R.id.stv_set_password).performClick();
        FindPassowrdActivity change = next(FindPassowrdActivity.class);
        // When the find-password screen is reached from account security, its title shows the
        // change-password text.
        assertEquals("修改密码", change.titlebar.getCenterTextView().getText().toString());

        safe.findViewById(R.id.stv_login_safe).performClick();
        LogoutActivity cancel = next(LogoutActivity.class);
        cancel.mBtNext.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The prompt repeats the account's nickname, which ends with the phone's last four digits
        // here. The user must type it exactly.
        assertEquals("请输入昵称“听友0081”确认注销账号", ((TextView) confirm.findViewById(R.id.tv_warm_tips)).getText().toString());
        EditText nick = confirm.findViewById(R.id.et_commit_nick);
        nick.setText("别人");
        // A wrong nickname is refused on the dialog itself: the notice appears and the dialog
        // stays open.
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("昵称输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isShowing());
        nick.setText("听友0081");
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Success shows in two places: the screen's mLogoutSuccess flag, and the stored login user
        // turning back into a guest.
        waitFor(() -> cancel.mLogoutSuccess && LoginUserUtil.getLoginUser().isGuest());
        assertEquals("返回首页", cancel.mBtNext.getText().toString());
        // Cancelling deletes the account's users row, not only the login.
        assertNull(server.find("users", "user_authphone", phone));

        // The cancelled account no longer logs in.
        login = openLogin();
        type(login.findViewById(R.id.et_username_of_phone), phone);
        type(login.findViewById(R.id.et_password_of_phone), "cancel1234");
        login.checkBox.setChecked(true);
        // The login request reaches the server, which answers the cancelled phone with the
        // wrong-credentials notice.
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUserUtil.isSomeoneLogin());
    }

    @Test
    public void accountSafetyGates() {
        // A guest is sent to log in.
        AccountSafeActivity.open();
        AccountSafeActivity safe = next(AccountSafeActivity.class);
        safe.findViewById(R.id.stv_set_password).performClick();
        idle();
        // With no login user, the set-password row refuses and opens the login screen, which next
        // must find.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(LoginActivity.class);

        // A logged-in account without a phone has no password to change.
        PhoneBindingTest.loggedInWithoutPhone("901");
        // The same screen instance is reused. The click gives a different notice now, so the row
        // reads the current login user on each click.
        safe.findViewById(R.id.stv_set_password).performClick();
        idle();
        assertEquals("没有登录手机号,无法修改密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAndUnbindWeiboInAccountSettings() {
        String phone = "13900000082";
        register(phone, "bind12345");
        passwordLogin(openLogin(), phone, "bind12345");
        AccountSafeActivity.open();
        AccountSafeActivity safe = next(AccountSafeActivity.class);
        safe.findViewById(R.id.stv_nick).performClick();
        AccountSettingActivity settings = next(AccountSettingActivity.class);
        SuperTextView weibo = settings.findViewById(R.id.stv4);
        // The wait lets the profile load fill the row before its icon is clicked.
        waitFor(() -> "新浪微博".equals(String.valueOf(weibo.getLeftTextView().getText())));
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // Keeps the first loaded profile object, so a reload can be detected when the reference
        // changes.
        Object firstLoad = settings.accounSettingUI;

        // While no account is linked, the icon binds one. The server stores the linked id and name
        // on the user's row.
        weibo.getRightIconIV().performClick();
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> server.find("users", "user_id", userId).has("fSinaWeiboId"));
        assertEquals("SinaWeibo user", server.find("users", "user_id", userId).get("fSinaWeiboName").getAsString());

        // The screen reloads the profile; the same button now unbinds.
        waitFor(() -> settings.accounSettingUI != firstLoad);
        // The wait above makes sure this click sees the reloaded, bound profile, so the same icon
        // now unbinds.
        weibo.getRightIconIV().performClick();
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unbinding removes the field from the row entirely rather than blanking it.
        assertFalse(server.find("users", "user_id", userId).has("fSinaWeiboId"));
    }
}
