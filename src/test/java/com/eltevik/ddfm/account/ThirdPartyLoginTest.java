/*
 * Signs in through the Weibo, QQ and WeChat buttons of the login screen. Each test then checks the
 * user that LoginUserUtil stores, the account row the BackendServer keeps, and whether the
 * phone-binding screen follows. Each test opens the login screen through the Screens helpers and
 * must tick checkBox before a tap does anything; the login screen finishing is the sign of
 * success. The Weibo test runs the flow twice with the local login cleared in between, so the
 * second pass meets the account the first pass created.
 */
package com.eltevik.ddfm.account;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.account.PhoneBindingActivity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The share SDK stand-in authorizes, thirdPartyLogin, then the phone-binding gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ThirdPartyLoginTest extends Screens {

    @Test
    public void weiboLoginThenBindPhoneOnce() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_weibo_login).performClick();
        // Without the agreement box ticked, the tap only shows a toast; idle lets the toast post
        // before it is read.
        idle();
        assertEquals("请先阅读并同意《用户协议》和《隐私正常》", ShadowToast.getTextOfLatestToast());
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_weibo_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("SinaWeibo user", LoginUserUtil.getLoginUser().getUser_nickname());
        assertEquals("0", LoginUserUtil.getLoginUser().getLoginType());
        assertTrue(LoginUserUtil.getLoginUser().isNeedBindPhoneNum());
        // Kept to prove that the second Weibo sign-in reaches this same account.
        String userId = LoginUserUtil.getLoginUser().getUser_id();

        // The new account has no phone: the binding screen follows.
        PhoneBindingActivity bind = next(PhoneBindingActivity.class);
        String phone = "13900000071";
        type(bind.etBindPhone, phone);
        type(bind.etIdentifyCode, requestCode(bind.btnPhoneCode, phone));
        bind.btnBindFinish.performClick();
        waitFor(bind::isFinishing);

        // Next time the same Weibo identity signs in to the same account, which has a phone now.
        LoginUserUtil.clearLocal();
        login = openLogin();
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_weibo_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(userId, LoginUserUtil.getLoginUser().getUser_id());
        assertEquals(phone, LoginUserUtil.getLoginUser().getUser_authphone());
        assertFalse(LoginUserUtil.getLoginUser().isNeedBindPhoneNum());
        // idle runs anything still queued, so a late start of the binding screen would be caught
        // by the null check that follows.
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void qqLoginAsksTheUnionIdOfTheStandIn() {
        LoginActivity login = openLogin();
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_qq_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("1", LoginUserUtil.getLoginUser().getLoginType());
        assertEquals("QQ user", LoginUserUtil.getLoginUser().getUser_nickname());
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // The server stores the QQ account under the union id the login reported, so a lookup by
        // thirdpartyid must give the signed-in user id.
        assertEquals(userId, server.find("users", "thirdpartyid", "qq-union-local-token-QQ").get("user_id").getAsString());
        // next fails unless the binding screen was started, since this new QQ account has no phone
        // yet.
        next(PhoneBindingActivity.class);
    }

    @Test
    public void wechatLoginNeedsWechatInstalled() {
        LoginActivity login = openLogin();
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_wechat_login).performClick();
        idle();
        // With no package named com.tencent.mm installed, the tap only shows a toast and the login
        // screen stays open.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering that package with the shadow package manager is what lets the second tap go
        // on to sign in.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        login.findViewById(R.id.tv_wechat_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("3", LoginUserUtil.getLoginUser().getLoginType());
        assertTrue(server.find("users", "thirdpartyid", "wx-union-local-Wechat-user") != null);
        next(PhoneBindingActivity.class);
    }
}
