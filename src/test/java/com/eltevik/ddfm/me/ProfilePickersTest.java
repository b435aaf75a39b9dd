/*
 * Drives the profile editor's birthday and area dialogs against the local backend stub, then saves
 * the profile and opens the editor again. wheels walks the latest AlertDialog's view tree through
 * collect to gather its NumberPickers, turn sets a wheel and fires its change listener by hand so
 * that dependent wheels refresh, and confirm presses the positive button. Each helper idles the
 * looper so that a dialog's result reaches the activity before the next assertion. The cancelled
 * area picker runs before the confirmed one, so an empty row can only mean that cancel kept
 * nothing.
 */
package com.eltevik.ddfm.me;

import static com.eltevik.ddfm.TestSupport.next;
import static com.eltevik.ddfm.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.TestSupport;
import com.eltevik.ddfm.activities.ProfileEditActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The birthday and area pickers on the profile editor; the save keeps them and the editor shows them again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProfilePickersTest {

    /**
     * Destroys every activity TestSupport started, so no screen from one test survives into the
     * next.
     */
    @After
    public void tearDown() {
        TestSupport.destroyStarted();
    }

    @Test
    public void pickBirthdayAndAreaThenSave() {
        BackendServer server = BackendServer.start();
        LoginUserEntity me = TestSupport.login();
        // Waiting for data means the profile has come back from the backend before any row is
        // clicked.
        ProfileEditActivity profile = new ProfileEditTest().openEdit();
        waitFor(() -> profile.data != null);

        profile.findViewById(R.id.brithdayStv).performClick();
        // Year, month and day wheels only; 1990-05-20.
        List<NumberPicker> date = wheels();
        assertEquals(3, date.size());
        // The wheels count from zero: year 90 is 1990, month 4 is the fifth month, shown as 05,
        // and day 19 is the 20th, which together give 1990-05-20.
        turn(date.get(0), 1990 - 1900);
        turn(date.get(1), 4);
        turn(date.get(2), 19);
        confirm();
        assertEquals("1990-05-20", ProfileEditTest.right(profile, R.id.brithdayStv).trim());

        // A picker closed with 取消 changes nothing.
        profile.findViewById(R.id.addressStv).performClick();
        turn(wheels().get(0), 3);
        // The negative button is the 取消 button; idling lets the dismissal reach the editor before
        // the row is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("", ProfileEditTest.right(profile, R.id.addressStv));

        // Province, city and district wheels; the city wheel follows the province; the district is not kept.
        profile.findViewById(R.id.addressStv).performClick();
        List<NumberPicker> area = wheels();
        assertEquals(3, area.size());
        // Province index 2 and city index 1 must come out as 广东省 深圳市. The city list is read after
        // the province turn, because the listener that turn fires is what refills the city wheel.
        turn(area.get(0), 2);
        turn(area.get(1), 1);
        assertEquals("深圳市", area.get(1).getDisplayedValues()[1]);
        // The district wheel is turned, yet the expected text holds only the province and the
        // city.
        turn(area.get(2), 1);
        confirm();
        assertEquals("广东省 深圳市", ProfileEditTest.right(profile, R.id.addressStv));

        profile.findViewById(R.id.save_btn).performClick();
        // The editor finishing marks the end of the save; the backend record is then read for
        // fBirthday and fPlace.
        waitFor(profile::isFinishing);
        JsonObject user = server.find("users", "user_id", me.getUser_id());
        assertEquals("1990-05-20", user.get("fBirthday").getAsString().trim());
        assertEquals("广东省 深圳市", user.get("fPlace").getAsString());

        // Opened again the same way, the editor shows what was kept.
        ProfileEditActivity again = TestSupport.track(Robolectric.buildActivity(ProfileEditActivity.class, profile.getIntent())).setup().get();
        waitFor(() -> again.data != null);
        assertEquals("1990-05-20", ProfileEditTest.right(again, R.id.brithdayStv).trim());
        assertEquals("广东省 深圳市", ProfileEditTest.right(again, R.id.addressStv));
    }

    /**
     * Idles first so that the dialog opened by the preceding click is showing. The pickers come
     * back in view-tree order, which callers read as year, month, day or as province, city,
     * district.
     */
    static List<NumberPicker> wheels() {
        TestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        List<NumberPicker> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first: a NumberPicker is added without searching its children, and views that are
     * neither a picker nor a group are skipped.
     */
    static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Turns a wheel the way a swipe does: the value changes and the wheel's listener hears of it. */
    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // Robolectric's shadow exposes the listener set on the wheel. setValue alone does not call
        // it; when there is no listener, only the value changes.
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(wheel, old, value);
        }
    }

    /**
     * Presses the latest dialog's positive button, then idles so the picked value lands in the
     * editor's row.
     */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }
}
