/* Stand-in for the wuhenzhizao TitleBar library's ScreenUtils (not served by a registry here): only the members this app calls. */
package com.wuhenzhizao.titlebar.utils;

import android.content.Context;

public class ScreenUtils {

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
