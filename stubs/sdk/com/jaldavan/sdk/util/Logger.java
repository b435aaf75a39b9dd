/* Stand-in for the ad-mediation SDK's Logger (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import android.content.Context;
import android.util.Log;

/** The SDK's log: messages at or above the level go to logcat. */
public class Logger {
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    private static final Logger LOGGER = new Logger();
    private int level = LEVEL_INFO;

    public static void init(Context context, String tag) {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public static void Info(String msg) {
        if (LOGGER.level <= LEVEL_INFO) Log.i("ADXiluSdk", String.valueOf(msg));
    }
}
