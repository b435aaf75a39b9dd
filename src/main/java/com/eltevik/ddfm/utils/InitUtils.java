/*
 * Starts JPush on the application from Utils.getApp: first its general init, then the push
 * service, passing whether this is a debug build.
 */
package com.eltevik.ddfm.utils;

import android.app.Application;

import com.eltevik.ddfm.BuildConfig;
import com.eltevik.ddfm.manager.JPushManager;

/**
 * Starts the SDKs that may run only after the user has agreed to the privacy policy.
 */
public class InitUtils {
    public static void initAppSDK() {
        Application app = Utils.getApp();
        JPushManager.getInstance().init(app);
        JPushManager.getInstance().initJPush(app, BuildConfig.DEBUG);
    }
}
