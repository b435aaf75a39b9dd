/* Stand-in for the ad-mediation SDK's ADXiluLogUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.utils;

import android.util.Log;

public class ADXiluLogUtil {
    private static final String TAG = "ADXilu";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
