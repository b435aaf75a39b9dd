/* Stand-in for the ad-mediation SDK's UIUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.utils;

import android.content.Context;

public class UIUtil {
    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        return context == null ? (int) px : (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
