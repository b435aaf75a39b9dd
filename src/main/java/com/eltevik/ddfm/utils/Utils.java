/*
 * Holds the Application in a static field, set by init or, when init has not run, taken from
 * JNTVApplication's context the first time getApp is called.
 */
package com.eltevik.ddfm.utils;

import android.app.Application;

import com.eltevik.ddfm.JNTVApplication;

/**
 * Gives the running Application to code without a Context.
 */
public class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        if (sApp == null) {
            sApp = (Application) JNTVApplication.getAppContext().getApplicationContext();
        }
        return sApp;
    }
}
