/* Stand-in for the Kuaishou ad SDK's KsAdSDK (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    private static SdkConfig config;

    /** Keeps the config; the init callback answers success on the main looper. */
    public static boolean init(Context context, SdkConfig c) {
        // In this stub init always returns true and never calls onFail, while the real SDK reports
        // a failed start-up through onFail.
        config = c;
        if (c.initCallback != null) post(c.initCallback::onSuccess);
        return true;
    }

    /** Reports the start callback of the last init as a success. */
    public static void start() {
        if (config != null && config.startCallback != null) post(config.startCallback::onSuccess);
    }

    public static String getAppId() { return config == null ? null : config.appId; }

    public static KsLoadManager getLoadManager() { return new KsLoadManager(); }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
