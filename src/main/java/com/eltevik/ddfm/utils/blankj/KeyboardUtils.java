/*
 * Forwards every soft-keyboard call to blankj utilcode's KeyboardUtils, so app code depends only
 * on this class and its own listener interface.
 */
package com.eltevik.ddfm.utils.blankj;

import android.app.Activity;
import android.view.View;

/**
 * The soft-keyboard helpers the app calls. They hand on to the served utility library (com.blankj
 * utilcode), whose listener removal takes the window where the app passes its activity.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * The app's own listener type; registration adapts it to the library's with a method reference
     * that hands the keyboard height through.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void showSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(view);
    }

    public static void showSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.showSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideSoftInput(View view) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(view);
    }

    public static void toggleSoftInput() {
        com.blankj.utilcode.util.KeyboardUtils.toggleSoftInput();
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(activity);
    }

    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        // A new adapter is made on each call, so removal cannot go by listener;
        // unregisterSoftInputChangedListener goes by window instead.
        com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(activity, listener::onSoftInputChanged);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        // The listener is found through the activity's window, so pass the same activity that was
        // registered.
        com.blankj.utilcode.util.KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
    }
}
