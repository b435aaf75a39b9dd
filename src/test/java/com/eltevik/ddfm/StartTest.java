package com.eltevik.ddfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.activities.GuideActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.WelcomeActivity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.fragment.HomeFragment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * J01-J03: from the launcher activity to the main screen with the home feed from the backend
 * stand-in; the first run through the privacy-policy consent and the guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {
    /** The feed's menu entries and news headline, as seed.json serves them. */
    static final String[] FEED_TEXTS = {"主播圈", "活动", "本市今日起开通三条夜间公交线路"};

    /** Activities this test started, destroyed after it so none stays subscribed to EventBus. */
    static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.start();
        // Each test is a fresh install in a new process: no account, no start pages fetched yet.
        com.eltevik.ddfm.utils.LoginUserUtil.loginUserEntity = null;
        com.eltevik.ddfm.service.SplashDataUpdateManager.sLastUpdate = 0;
    }

    @After
    public void tearDown() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished and destroyed by the app
            }
        }
        STARTED.clear();
    }

    @Test
    public void launcherToMainScreenWithHomeFeed() {
        SharedPreferences sp = prefs();
        sp.edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();

        // No account yet: a guest account is registered, then the main screen opens.
        NewMainActivity main = startToMain();
        assertHomeFeed(main);
        assertNotNull(com.eltevik.ddfm.utils.LoginUserUtil.getLoginUser().getUser_id());

        // The start pages were cached; the next start shows the splash image, then the main screen.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        waitFor(() -> new File(cache, "splashimage").exists() && new File(cache, "splashimage_pro").exists()
                && new File(cache, "splashdata").exists(), 20000);
        main.finish();
        WelcomeActivity welcome = launch();
        waitFor(() -> String.valueOf(((TextView) welcome.findViewById(R.id.tv_time)).getText()).startsWith("跳过"), 20000);
        assertNotNull(((android.widget.ImageView) welcome.findViewById(R.id.welcome_image)).getDrawable());
        assertHomeFeed(next(NewMainActivity.class, 20000));
    }

    @Test
    public void firstRunThroughPolicyAndGuide() {
        WelcomeActivity welcome = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy-policy dialog", policy);
        assertTrue(texts(policy.getWindow().getDecorView()).contains("同意"));
        assertTrue(click(policy.getWindow().getDecorView(), "同意"));
        assertTrue(prefs().getBoolean("AgreeUserPolicy", false));

        GuideActivity guide = next(GuideActivity.class, 20000);
        ViewPager pages = guide.viewPager;
        int last = pages.getAdapter().getCount() - 1;
        pages.setCurrentItem(last, false);
        idle();
        guide.pageViews.get(last).performClick();
        assertFalse(prefs().getBoolean("1", true));

        NewMainActivity main = next(NewMainActivity.class, 20000);
        assertHomeFeed(main);
    }

    // ---- shared with StartApp ----

    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Starts the manifest's launcher activity as the launcher does. */
    static WelcomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("launcher activity", intent);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = track(Robolectric.buildActivity(WelcomeActivity.class, intent)).setup().get();
        idle();
        return welcome;
    }

    /** From the launcher (consent given, not the first run) to the main screen. */
    static NewMainActivity startToMain() {
        launch();
        return next(NewMainActivity.class, 20000);
    }

    /** Runs the next activity of this class that the app started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type, long timeoutMs) {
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
        }, timeoutMs);
        T activity = track(Robolectric.buildActivity(type, found[0])).setup().get();
        idle();
        return activity;
    }

    static <C extends ActivityController<?>> C track(C controller) {
        STARTED.add(controller);
        return controller;
    }

    static void assertHomeFeed(NewMainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null, 20000);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertTrue(fragment instanceof HomeFragment);
        assertTrue(fragment.isVisible());
        assertEquals(NewModuleEnum.HOME, main.mCurrentModule);
        HomeFragment home = (HomeFragment) fragment;
        // The home tab list from the stand-in's app layout.
        assertEquals(5, home.homeVp.getAdapter().getCount());
        waitFor(() -> {
            List<String> shown = texts(main.getWindow().getDecorView());
            for (String text : FEED_TEXTS) {
                if (shown.contains(text)) {
                    return true;
                }
            }
            return false;
        }, 20000);
        assertTrue(texts(main.getWindow().getDecorView()).contains("推荐"));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            idle();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; network calls run meanwhile. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) {
        waitFor(condition, timeoutMs, true);
    }

    static void waitFor(BooleanSupplier condition, long timeoutMs, boolean required) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                if (!required) {
                    return;
                }
                throw new AssertionError("timed out; screen shows " + texts(topDecor()));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View topDecor() {
        Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        return top == null ? new View(RuntimeEnvironment.getApplication()) : top.getWindow().getDecorView();
    }
}
