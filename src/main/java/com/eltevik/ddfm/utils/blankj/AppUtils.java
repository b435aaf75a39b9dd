/*
 * Adapts the app's two-method status listener to blankj's activity-taking one and keeps each
 * adapter in a static map keyed by an owner, so the owner alone can later unregister it.
 * Registering again for the same owner first removes its earlier adapter.
 */
package com.eltevik.ddfm.utils.blankj;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** The app's AppUtils beside the blankj library one: app-status listeners registered and unregistered by an owner object. */
public final class AppUtils {
    /**
     * Keys match by equals and are held strongly, so an owner stays referenced until it
     * unregisters.
     */
    private static final Map<Object, com.blankj.utilcode.util.Utils.OnAppStatusChangedListener> LISTENERS = new HashMap<>();

    private AppUtils() {
    }

    public static void registerAppStatusChangedListener(Object obj, final Utils.OnAppStatusChangedListener listener) {
        // Dropping the owner's old adapter first keeps one listener per owner; otherwise the
        // earlier adapter would stay attached to blankj with no map entry left to remove it by.
        unregisterAppStatusChangedListener(obj);
        com.blankj.utilcode.util.Utils.OnAppStatusChangedListener l = new com.blankj.utilcode.util.Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                // The activity blankj passes is not handed on.
                listener.onForeground();
            }

            @Override
            public void onBackground(Activity activity) {
                listener.onBackground();
            }
        };
        LISTENERS.put(obj, l);
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(l);
    }

    public static void unregisterAppStatusChangedListener(Object obj) {
        com.blankj.utilcode.util.Utils.OnAppStatusChangedListener l = LISTENERS.remove(obj);
        // An owner with no registered adapter is ignored.
        if (l != null) com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(l);
    }
}
