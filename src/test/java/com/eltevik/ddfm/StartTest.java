/*
 * Takes the app from the launcher activity to the main screen against BackendServer in three
 * cases. The first is the normal start, with a guest account and cached splash pages. The second
 * is a first run through the policy dialog and the guide. The third is a failed guest
 * registration. Each test starts as a fresh install by clearing the static login and the splash
 * timestamp, and ends by destroying the screens it started. assertHomeFeed is the shared check
 * that the Home tab is showing and its feed has loaded.
 */
package com.eltevik.ddfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.eltevik.ddfm.TestSupport.*;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.activities.GuideActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.WelcomeActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.HomeFragment;

import java.io.File;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher activity to the main screen with the home feed from the backend
 * stand-in; the first run through the privacy-policy consent and the guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {
    /** The feed's menu entries and news headline, as seed.json serves them. */
    static final String[] FEED_TEXTS = {"主播圈", "活动", "本市今日起开通三条夜间公交线路"};

    @Before
    public void setUp() {
        BackendServer.start();
        // Each test is a fresh install in a new process: no account, no start pages fetched yet.
        com.eltevik.ddfm.utils.LoginUserUtil.loginUserEntity = null;
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    @Test
    public void launcherToMainScreenWithHomeFeed() {
        SharedPreferences sp = prefs();
        // Consent is given and "1" is false, so there is no policy dialog and no guide.
        sp.edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();

        // No account yet: a guest account is registered, then the main screen opens.
        NewMainActivity main = startToMain();
        assertHomeFeed(main);
        assertNotNull(com.eltevik.ddfm.utils.LoginUserUtil.getLoginUser().getUser_id());

        // The start pages were cached; the next start shows the splash image, then the main screen.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Waits for all three cache files before finishing the main screen and starting again.
        waitFor(() -> new File(cache, "splashimage").exists() && new File(cache, "splashimage_pro").exists()
                && new File(cache, "splashdata").exists(), 20000);
        main.finish();
        WelcomeActivity welcome = launch();
        // tv_time's text starting with "跳过" marks the splash as up. The splash image must then
        // have a drawable.
        waitFor(() -> String.valueOf(((TextView) welcome.findViewById(R.id.tv_time)).getText()).startsWith("跳过"), 20000);
        assertNotNull(((android.widget.ImageView) welcome.findViewById(R.id.welcome_image)).getDrawable());
        assertHomeFeed(next(NewMainActivity.class, 20000));
    }

    @Test
    public void firstRunThroughPolicyAndGuide() {
        WelcomeActivity welcome = launch();
        // No preferences are set in this test, so the start is a first run and the policy dialog
        // must be the latest dialog.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy-policy dialog", policy);
        assertTrue(texts(policy.getWindow().getDecorView()).contains("同意"));
        assertTrue(click(policy.getWindow().getDecorView(), "同意"));
        assertTrue(prefs().getBoolean("AgreeUserPolicy", false));

        GuideActivity guide = next(GuideActivity.class, 20000);
        ViewPager pages = guide.viewPager;
        int last = pages.getAdapter().getCount() - 1;
        // Jumps to the last guide page without animation. Tapping that page's view ends the guide
        // and sets "1" to false.
        pages.setCurrentItem(last, false);
        idle();
        guide.pageViews.get(last).performClick();
        assertFalse(prefs().getBoolean("1", true));

        NewMainActivity main = next(NewMainActivity.class, 20000);
        assertHomeFeed(main);
    }

    @Test
    public void failedGuestRegistrationStillOpensMainScreen() {
        prefs().edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();
        BackendServer server = BackendServer.start();
        // Keeps the original registration handler so that finally can put it back, even when an
        // assertion fails.
        java.util.function.Function<BackendServer.Req, Object> register = server.handlers.get("authentication/thirdpartyid");
        server.handlers.put("authentication/thirdpartyid", r -> {
            // From here on, every registration call fails with this API error.
            throw new BackendServer.ApiError("000001", "注册失败");
        });
        try {
            launch();
            assertNotNull(next(NewMainActivity.class, 20000));
        } finally {
            server.handlers.put("authentication/thirdpartyid", register);
        }
    }

    // ---- shared with StartApp and HomeTest ----

    public static void assertHomeFeed(NewMainActivity main) {
        // Waits up to 20 s for the fragment, then requires it to be visible and the current module
        // to be HOME.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null, 20000);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertTrue(fragment instanceof HomeFragment);
        assertTrue(fragment.isVisible());
        assertEquals(NewModuleEnum.HOME, main.mCurrentModule);
        HomeFragment home = (HomeFragment) fragment;
        // The home tab list from the stand-in's app layout.
        assertEquals(5, home.homeVp.getAdapter().getCount());
        // One of FEED_TEXTS is enough: the feed counts as loaded as soon as any of them is shown.
        waitFor(() -> {
            List<String> shown = texts(main.getWindow().getDecorView());
            for (String text : FEED_TEXTS) {
                if (shown.contains(text)) {
                    return true;
                }
            }
            return false;
        }, 20000);
        // Checked once, after the feed has loaded, with no waiting.
        assertTrue(texts(main.getWindow().getDecorView()).contains("推荐"));
    }

}
