/*
 * Runs the launcher activity's ad and wake-up paths against BackendServer. The ad switch is the
 * value of the get-dingdong-ad-switch route in the server's store. switchTo edits that value in
 * place, and tearDown puts it back to "0" before StartTest's own cleanup. The wake-up test puts a
 * wake-up URI into the launch intent's data and follows the screens it opens.
 */
package com.eltevik.ddfm;

import static com.eltevik.ddfm.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.WelcomeActivity;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The splash ad and the install wake-up, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SplashAdTest {
    private final StartTest start = new StartTest();

    @Before
    public void setUp() {
        start.setUp();
        // Consent is given and "1" is false, so neither the policy dialog nor the guide stands in
        // the way.
        prefs().edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();
    }

    @After
    public void tearDown() {
        switchTo("0");
        start.tearDown();
    }

    static void switchTo(String value) {
        JsonObject route = BackendServer.start().store.getAsJsonObject("routes")
                .getAsJsonObject("public/v1/get-dingdong-ad-switch");
        route.addProperty("value", value);
    }

    @Test
    public void splashAdSkippedOpensMainScreenOnce() {
        startToMain().finish(); // the guest account is registered on the first start
        switchTo("1");
        WelcomeActivity welcome = launch();
        waitFor(() -> welcome.adsParent.getChildCount() > 0, 20000);
        assertTrue(texts(welcome.adsParent).contains("AD"));
        welcome.mNumber.performClick(); // skip
        next(NewMainActivity.class, 20000);
        assertTrue(welcome.isFinishing());
        waitFor(() -> false, 6000, false); // past the ad's own countdown
        Intent more;
        int mains = 0;
        // Drains every activity started since next took the main screen. After the skip, the ad's
        // countdown must not open a second main screen.
        while ((more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (NewMainActivity.class.getName().equals(more.getComponent().getClassName())) mains++;
        }
        assertEquals(0, mains);
    }

    @Test
    public void unknownSwitchValueStillOpensMainScreen() {
        startToMain().finish(); // the guest account is registered on the first start
        // A switch value other than the "0" and "1" used elsewhere must still lead on to the main
        // screen.
        switchTo("2");
        launch();
        next(NewMainActivity.class, 20000);
    }

    @Test
    public void wakeUpUriOpensTheObjectScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(Uri.parse("ddfm://wakeup?channel=c1&wakeType=1&wakeId=t1"));
        // No startToMain has run here, so this start follows setUp's reset with no logged-in user.
        track(Robolectric.buildActivity(WelcomeActivity.class, intent)).setup();
        idle();
        NewMainActivity main = next(NewMainActivity.class, 20000);
        // The main screen gets the URI's wakeId in the serialized OPENINSTALL extra and then opens
        // the topic screen with it as topicid.
        assertEquals("t1", ((com.eltevik.ddfm.bean.OpenInstallBean) main.getIntent().getSerializableExtra("OPENINSTALL")).getWakeId());
        TopicDetailNewActivity topic = next(TopicDetailNewActivity.class, 20000);
        assertEquals("t1", topic.getIntent().getStringExtra("topicid"));

        // With the app already running, the wake-up link opens the screen at once.
        intent.setData(Uri.parse("ddfm://wakeup?channel=c1&wakeType=1&wakeId=t2"));
        track(Robolectric.buildActivity(WelcomeActivity.class, intent)).setup();
        idle();
        assertEquals("t2", next(TopicDetailNewActivity.class, 20000).getIntent().getStringExtra("topicid"));
    }
}
