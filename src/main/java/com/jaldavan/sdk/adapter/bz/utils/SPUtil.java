/*
 * Reads strings from the app's private SharedPreferences file named after its package name,
 * returning the default when the context is null or the key is absent.
 */
package com.jaldavan.sdk.adapter.bz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/***
 * sp存储
 */
public class SPUtil {

    private static SharedPreferences getSharedPreferences(@NonNull Context context) {
        // This check is still needed because @NonNull is only an annotation and does not stop
        // null.
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            return def;
        }
        return sp.getString(key, def);
    }
}
