/*
 * Reads a boolean from the app's default SharedPreferences through the application context, with
 * false for a missing key.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltevik.ddfm.JNTVApplication;

public class PreferenceUtil {

    public static boolean getBoolean(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(JNTVApplication.getAppContext());
        return sp.getBoolean(key, false);
    }

}
