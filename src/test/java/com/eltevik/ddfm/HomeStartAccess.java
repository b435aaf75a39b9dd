package com.eltevik.ddfm;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.eltevik.ddfm.activities.NewMainActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

/** StartTest's package-private helpers for the tests in other packages. */
public final class HomeStartAccess {
    public static SharedPreferences prefs() { return StartTest.prefs(); }
    public static NewMainActivity startToMain() { return StartTest.startToMain(); }
    public static void assertHomeFeed(NewMainActivity main) { StartTest.assertHomeFeed(main); }
    public static <T extends Activity> T next(Class<T> type, long timeoutMs) { return StartTest.next(type, timeoutMs); }
    public static List<String> texts(View view) { return StartTest.texts(view); }
    public static void idle() { StartTest.idle(); }
    public static void waitFor(BooleanSupplier condition, long timeoutMs) { StartTest.waitFor(condition, timeoutMs); }
    public static void tearDown() { new StartTest().tearDown(); }
}
