/*
 * Reads strings from the app's private SharedPreferences file, named after the package name. A
 * null context yields no preferences, so getString returns the caller's default.
 */
package com.jaldavan.sdk.adapter.ms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtil {
    private static SharedPreferences getSharedPreferences(@NonNull Context context) {
        // The null check is still needed because @NonNull is not enforced at runtime.
        if (null == context) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultVa) {
        SharedPreferences sp = getSharedPreferences(context);
        if (null == sp) {
            return defaultVa;
        } else {
            return sp.getString(key, defaultVa);
        }
    }
}
