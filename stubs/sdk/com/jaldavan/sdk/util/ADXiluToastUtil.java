/* Stand-in for the ad-mediation SDK's ADXiluToastUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ADXiluToastUtil {
    public static void show(Context context, String msg) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
