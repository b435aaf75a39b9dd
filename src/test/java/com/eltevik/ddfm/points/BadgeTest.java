/*
 * Checks that a medal stored on the logged-in user's backend record shows on the badge screen,
 * reached through the app's own navigation. setUp starts the backend and resets a static update
 * timestamp before each test. The test then logs in and attaches a one-element medals array to the
 * user's record. It then walks from the Me tab to the user home page, the profile data and the
 * badge list, taking each activity that the previous click started with next. tearDown destroys
 * every activity the helpers started.
 */
package com.eltevik.ddfm.points;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.texts;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.score.UserBadgeActivity;
import com.eltevik.ddfm.activities.user_home_page.UserDataActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.MyFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's medals, from the Me tab through the user's page and profile data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BadgeTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // The field is static and outlives a single test, so it is reset before each test rather
        // than keeping whatever an earlier test left.
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
    }

    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void medalsFromMyPage() {
        LoginUserEntity user = TestSupport.login();
        JsonArray medals = new JsonArray();
        JsonObject medal = new JsonObject();
        medal.addProperty("fName", "签到达人");
        medal.addProperty("fDesc", "连续签到7天");
        medals.add(medal);
        // The test relies on find returning the stored user record itself, so the medals added
        // here after login are what the badge screen later loads.
        server.find("users", "user_id", user.getUser_id()).add("medals", medals);

        NewMainActivity main = TestSupport.startToMain();
        MyFragment my = TestSupport.meTab(main);
        my.getView().findViewById(R.id.rl_user).performClick();
        UserHomePageActivity home = next(UserHomePageActivity.class);
        // Polls until the signature view exists and is shown, so the click cannot land on a null
        // or hidden view.
        waitFor(() -> home.findViewById(R.id.tv_user_signature) != null && home.findViewById(R.id.tv_user_signature).isShown());
        home.findViewById(R.id.tv_user_signature).performClick();
        UserDataActivity data = next(UserDataActivity.class);
        data.findViewById(R.id.badge_ll).performClick();
        UserBadgeActivity badges = next(UserBadgeActivity.class);
        // The count line shows that the list has loaded, and one medal gives the count 1. The two
        // assertions after it check the medal's name and the extra line.
        waitFor(() -> texts(badges).contains("已获得1枚勋章"));
        assertTrue(texts(badges).contains("签到达人"));
        assertTrue(texts(badges).contains("拥有更多特权"));
    }
}
