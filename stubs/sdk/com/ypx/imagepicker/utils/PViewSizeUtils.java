/* Stand-in for YImagePicker's PViewSizeUtils (not served by a registry here): only the members this app calls. */
package com.ypx.imagepicker.utils;

import android.content.Context;

public final class PViewSizeUtils {

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
