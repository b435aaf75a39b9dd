/*
 * Static getters hand out the context and resources captured in onCreate and return null if read
 * before it runs.
 */
package com.eltevik.ddfm;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.eltevik.ddfm.utils.InitUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The application: holds the app context and resources for the classes that read them at load
 * time, starts the activity tracking of utils.blankj, and, once the user has agreed to the privacy
 * policy (WelcomeActivity stores "AgreeUserPolicy"), starts the SDKs on every later launch.
 */
public class JNTVApplication extends Application {
    private static Context appContext;
    private static Resources appResources;

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return appResources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appResources = getResources();
        // Both utility classes are given the application before any activity starts, the library
        // one first and then the app's own.
        Utils.init(this);
        com.eltevik.ddfm.utils.Utils.init(this);
        // The flag lives in a private preference file named after the package; while it is false,
        // nothing here starts the SDKs.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("AgreeUserPolicy", false)) {
            InitUtils.initAppSDK();
        }
    }
}
