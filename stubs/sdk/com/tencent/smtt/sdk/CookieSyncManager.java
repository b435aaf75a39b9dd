/* Stand-in for the X5 web view SDK's CookieSyncManager (not served by any registry here): only the members this app calls.
   The platform's cookie manager keeps cookies in sync by itself; this only hands out the one instance. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }
}
