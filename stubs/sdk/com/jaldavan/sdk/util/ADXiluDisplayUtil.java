/* Stand-in for the ad-mediation SDK's ADXiluDisplayUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import android.content.Context;

import android.content.res.Resources;

public class ADXiluDisplayUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
