/* Stand-in for the ad-mediation SDK's TTAdUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.utils;

import android.os.Build;

public class TTAdUtil {
    public static boolean unavailableSysVer() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
