/*
 * Adds a pop-up with an fInterval of 3 to the backend's popupWindows collection, starts the main
 * screen, and counts the dialogs shown as the screen is left and resumed. comeBack takes the main
 * screen's controller through pause, stop, restart, start and resume, pauses for a while, and
 * returns how many dialogs Robolectric has seen shown in total. tearDown removes the pop-up,
 * because the collection belongs to the running backend and would otherwise show in later tests.
 */
package com.eltevik.ddfm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The feed's pop-up ad shows again on a return to the home screen only once its interval has passed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PopUpIntervalTest {
    JsonArray popups;
    JsonObject popup = new JsonObject();

    @Before
    public void setUp() {
        popup.addProperty("fPosition", "0");
        popup.addProperty("fLogId", "pop-interval");
        popup.addProperty("fIcon", BuildConfig.SERVICE_BASE_IP + "images/popup.png?w=300&h=400");
        popup.addProperty("fInterval", 3);
        popups = BackendServer.start().collection("popupWindows");
        popups.add(popup);
    }

    @After
    public void tearDown() {
        popups.remove(popup);
        TestSupport.destroyStarted();
    }

    /** Leaves the main screen and comes back to it; the pop-ups shown by then. */
    static int comeBack(NewMainActivity main) {
        for (ActivityController<?> c : TestSupport.STARTED) {
            if (c.get() == main) {
                // Runs the lifecycle of this activity's tracked controller, as leaving the screen
                // and returning to it would.
                c.pause().stop().restart().start().resume();
            }
        }
        // The condition is never true, so this is only a fixed pause of 1000 that gives any pop-up
        // time to show.
        TestSupport.waitFor(() -> false, 1000, false);
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void popUpShowsAgainOnlyAfterItsInterval() {
        NewMainActivity main = TestSupport.startToMain();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        // Dismissed so that a later showing is a new dialog and raises the count.
        ShadowDialog.getLatestDialog().dismiss();

        // Back within the 3 s interval: no pop-up; back after it: the pop-up again.
        assertEquals(shown, comeBack(main));
        // By the next return the pop-up was first shown at least 1000 plus 3000 ago, which is past
        // its interval of 3. The count of shown dialogs should therefore rise by one.
        TestSupport.waitFor(() -> false, 3000, false);
        assertEquals(shown + 1, comeBack(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
