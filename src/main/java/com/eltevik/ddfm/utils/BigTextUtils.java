/*
 * A lazily created singleton with no state of its own: every get and set goes straight to the
 * "big_text" flag in the "common_sp" preferences of the application context.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;

import com.eltevik.ddfm.JNTVApplication;

/**
 * The chat's large-text switch, kept in preferences.
 */
public class BigTextUtils {
    private static BigTextUtils mTextInstance;

    public static synchronized BigTextUtils getmTextInstance() {
        if (mTextInstance == null) mTextInstance = new BigTextUtils();
        return mTextInstance;
    }

    public boolean getBigText() {
        return JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("big_text", false);
    }

    public void setBigText(boolean bigText) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new value at once.
        JNTVApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE).edit().putBoolean("big_text", bigText).apply();
    }
}
