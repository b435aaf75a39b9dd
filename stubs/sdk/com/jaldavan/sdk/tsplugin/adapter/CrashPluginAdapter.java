/* Stand-in for the ad-mediation SDK's CrashPluginAdapter (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.tsplugin.adapter;

import android.util.Log;

/** Records a crash locally: written to the log. */
public class CrashPluginAdapter {
    private static final CrashPluginAdapter INSTANCE = new CrashPluginAdapter();

    public static CrashPluginAdapter getInstance() {
        return INSTANCE;
    }

    public void insert(Throwable throwable, long time, String sdkVersion) {
        Log.e("ADXiluCrash", "sdk " + sdkVersion + " crash at " + time, throwable);
    }
}
