/*
 * Reads string values from the app's private SharedPreferences file, which is named after the
 * package name, and falls back to the caller's default when no Context is given.
 */
package com.jaldavan.sdk.adapter.ks.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtil {

    private static SharedPreferences getSharedPreferences(@NonNull Context context) {
        // @NonNull is not enforced at runtime, so a null context still yields null here and the
        // default in getString.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences == null) {
            return def;
        }
        return sharedPreferences.getString(key, def);
    }

}
