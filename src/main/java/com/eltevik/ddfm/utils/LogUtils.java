/*
 * Forwards to android.util.Log at debug, error, info and verbose levels; the one-argument forms
 * use the fixed tag "DDFM".
 */
package com.eltevik.ddfm.utils;

import android.util.Log;

/**
 * Debug logging under one default tag; a two-argument call uses its own tag.
 */
public class LogUtils {
    private static final String TAG = "DDFM";

    /**
     * String.valueOf turns a null message into the text "null", so callers may pass null or any
     * object and its toString is logged.
     */
    public static void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void e(Object msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void i(Object msg) { Log.i(TAG, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
}
