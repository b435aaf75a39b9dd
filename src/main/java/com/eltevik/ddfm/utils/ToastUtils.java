/*
 * Every public method funnels into toast, which drops empty text, switches to the application
 * context and posts the Toast through a main-looper Handler. show uses the caller's context; the
 * others take JNTVApplication's.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltevik.ddfm.JNTVApplication;

/**
 * App toasts. Every call may come from any thread; the toast is posted to the main thread, and
 * empty texts show nothing.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so posting from a background thread still shows the toast on the
     * UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        toast(JNTVApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showCustomeShortToast(String msg) {
        toast(JNTVApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showDownloadCustomToast(String msg) {
        toast(JNTVApplication.getAppContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showLoginToast() {
        toast(JNTVApplication.getAppContext(), "请先登录", Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg) || context == null) return;
        // The application context keeps an activity passed to show from being held by the queued
        // toast; the fallback covers a getApplicationContext that returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Posted even when already on the main thread, so the toast appears after the current
        // message finishes, not during the call.
        HANDLER.post(() -> Toast.makeText(app, msg, duration).show());
    }
}
