/*
 * Exercises the main screen's Me tab against the test backend: profile counts, level, check-in
 * text, the header shortcuts, and the settings screen for a logged-in user and for a guest. setUp
 * starts the backend and clears the stored login before each test, so every test logs in itself
 * through the real login screen or the guest-register request, and tearDown destroys started
 * activities. The started helper drains the application's queue of started-activity intents until
 * the expected class appears. openMe builds the main activity and hands back its Me fragment.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.activities.setting.SettingActivity;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.listener.AbsOnCallBackListener;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.service.AodianyunService;
import com.eltevik.ddfm.utils.LoginUserUtil;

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

/** The Me tab and its settings, driven from the main screen's MY tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MeTest {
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

    @Test
    public void meTabShowsProfileLevelCountsCheckInAndMenu() {
        // The counts are set on the user_id 900 row before login, and the tab later shows 7 and 3,
        // so the account logged in below is that row.
        server.find("users", "user_id", "900").addProperty("fFansCount", 7);
        server.find("users", "user_id", "900").addProperty("fFollowingCount", 3);
        login();
        MyFragment my = openMe();
        waitFor(() -> "粉丝 7".equals(my.tvFansCount.getText().toString()));
        assertEquals("关注 3", my.tvFocusNum.getText().toString());
        assertEquals("听友小林", my.tvUserName.getText().toString());
        assertEquals("LV3", my.tvUserGrade.getText().toString());
        assertEquals(View.GONE, my.rlUserUnlogin.getVisibility());
        waitFor(() -> "今日签到\n+5".equals(my.mTvSign.getText().toString()));
        // The menu holds eight entries, and the settings entry is the last one, at index 7.
        assertEquals(8, my.mMenuItem.size());
        assertEquals("设置", my.mMenuItem.get(7).title);

        // The header's entries open downloads, topics, collection and the message centre.
        my.getView().findViewById(R.id.tv_downLoad_list).performClick();
        started("com.eltevik.ddfm.activities.MyDownloadActivity");
        my.getView().findViewById(R.id.tv_my_topic).performClick();
        started("com.eltevik.ddfm.activities.MyTopicActivity");
        my.getView().findViewById(R.id.tv_collection).performClick();
        started("com.eltevik.ddfm.activities.collection.CollectionActivity");
        my.ivEnterMessage.performClick();
        started("com.eltevik.ddfm.activities.message.MessageCenterActivity");
    }

    static void started(String name) {
        // A one-slot array lets the lambda keep the last started class name from one poll to the
        // next.
        String[] last = new String[1];
        // Each poll takes one started intent from the queue, so intents for other activities are
        // consumed and passed over, and an intent without a component leaves the last name
        // unchanged.
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                last[0] = intent.getComponent().getClassName();
            }
            return name.equals(last[0]);
        });
    }

    @Test
    public void settingsFromMeTabShowCacheAndCheckVersion() {
        login();
        SPUtils.getInstance().put(AodianyunService.TOKEN_VALUE, "token=live");
        MyFragment my = openMe();
        // Clicking list position 8 leads to SettingActivity, which next() then requires.
        my.listView.performItemClick(null, 8, 0);
        SettingActivity setting = next(SettingActivity.class);
        // A logged-in user keeps the live sign-in token.
        assertEquals("token=live", SPUtils.getInstance().getString(AodianyunService.TOKEN_VALUE));
        // The cache size text is only required to end in B, so any computed size passes.
        assertTrue(((com.allen.library.SuperTextView) setting.findViewById(R.id.clea_storage_stv)).getRightTextView().getText().toString().endsWith("B"));
        setting.findViewById(R.id.app_update_stv).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestEntryOpensLogin() {
        // A guest is registered with a listener that ignores both outcomes, and the wait below
        // polls the stored login user until it reports guest.
        RequestDataManager.guesterRegister(new AbsOnCallBackListener() {
            @Override
            public void onCallBack() {
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> LoginUserUtil.getLoginUser().isGuest());
        SPUtils.getInstance().put(AodianyunService.TOKEN_VALUE, "token=live");
        MyFragment my = openMe();
        assertEquals(View.VISIBLE, my.rlUserUnlogin.getVisibility());
        assertEquals(java.util.List.of("点击登录"), texts(my.rlUserUnlogin));
        // A guest's settings offer to log in and drop the live sign-in token.
        my.listView.performItemClick(null, 8, 0);
        SettingActivity setting = next(SettingActivity.class);
        assertEquals("去登录", ((android.widget.Button) setting.findViewById(R.id.loginOut_btn)).getText().toString());
        assertEquals("", SPUtils.getInstance().getString(AodianyunService.TOKEN_VALUE));
        my.rlUserUnlogin.performClick();
        next(LoginActivity.class);
    }

    // ---- helpers ----

    void login() {
        // Logs in through the real login screen with a fixed phone and password, ticks the check
        // box before the login tap, and waits until the login activity finishes.
        LoginActivity.open();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username_of_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.et_password_of_phone)).setText("listen2024");
        login.checkBox.setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
    }

    MyFragment openMe() {
        // setup() takes the main activity through create, start and resume before meTab picks its
        // Me fragment.
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class);
        track(c);
        return TestSupport.meTab(c.setup().get());
    }

}
