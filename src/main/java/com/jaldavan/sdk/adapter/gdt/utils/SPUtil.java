/*
 * Reads string values from the app's private preferences file, which is named after the package
 * name.
 */
package com.jaldavan.sdk.adapter.gdt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtil {

    /**
     * 获取SharedPreferences对象
     */
    private static SharedPreferences getSharedPreferences(@NonNull Context context) {
        // Guard kept despite the annotation: a null context yields null here, and getString then
        // returns the default.
        if (context == null) {
            return null;
        }

        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 获取string数据
     */
    public static String getString(final Context context, final String key, final String default_val) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences == null) {
            return default_val;
        }

        // A missing key also returns default_val.
        return sharedPreferences.getString(key, default_val);
    }

}
