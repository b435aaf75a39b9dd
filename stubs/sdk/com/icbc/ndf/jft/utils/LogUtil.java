/* Stand-in for the ICBC JFT payment SDK's LogUtil (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.utils;

import android.util.Log;

public class LogUtil {
    public static String scheme;
    public static String amount;
    public static String subMerName;
    public static String orderId;

    public static void d(String msg) {
        Log.d("jft", String.valueOf(msg));
    }
}
