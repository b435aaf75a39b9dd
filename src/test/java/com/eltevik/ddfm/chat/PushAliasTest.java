/*
 * Checks the JPush alias set when the app starts: the guest id on a first start, the user's id
 * after a login, and no alias when msg_notify is false. Each start runs through startToMain and is
 * torn down with destroyStarted before the next one. The alias is deleted before each start, so
 * every read shows only what that start set.
 */
package com.eltevik.ddfm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;

import cn.jpush.android.api.JPushInterface;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At the app's start the push alias is this device's account: the guest id, or the user's id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PushAliasTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server must be running before the first start, because that start registers the
        // device as a guest.
        BackendServer.start();
        JPushInterface.deleteAlias(app, 0);
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void aliasIsTheGuestOrUserIdWhileNotificationsAreOn() {
        // A first start registers the device as a guest; pushes go to that guest id.
        TestSupport.startToMain();
        LoginUserEntity guest = LoginUserUtil.getLoginUser();
        // user_type 0 is how the stored guest account shows.
        assertEquals("0", guest.getUser_type());
        assertEquals(guest.getUser_id(), JPushInterface.getAlias(app, 0));
        TestSupport.destroyStarted();
        // Logged in, the next start gives the user's id.
        LoginUserEntity user = TestSupport.login();
        JPushInterface.deleteAlias(app, 0);
        TestSupport.startToMain();
        assertEquals(user.getUser_id(), JPushInterface.getAlias(app, 0));
        TestSupport.destroyStarted();
        // With message notifications off no alias is set.
        SPUtils.getInstance().put("msg_notify", false);
        JPushInterface.deleteAlias(app, 0);
        TestSupport.startToMain();
        assertNull(JPushInterface.getAlias(app, 0));
    }
}
