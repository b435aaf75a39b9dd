/*
 * Reads string values from the app's private SharedPreferences file, which is named after the
 * package name.
 */
package com.jaldavan.sdk.adapter.bqt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtil {

	private static SharedPreferences getSharedPreferences(@NonNull Context context) {
		return context != null ? context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE) : null;
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences sp = getSharedPreferences(context);
		// A null context yields null preferences, so the caller's default value is returned.
		return sp == null ? defValue : sp.getString(key, defValue);
	}
}
