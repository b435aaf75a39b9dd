/*
 * Returns blankj's Application and defines the listener that AppUtils adapts, whose callbacks take
 * no activity.
 */
package com.eltevik.ddfm.utils.blankj;

import android.app.Application;

/** The app's Utils beside the blankj library one: the application, and the app-status listener AppUtils takes. */
public final class Utils {
    private Utils() {
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }
}
