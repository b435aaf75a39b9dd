/* Stand-in for the ICBC JFT payment SDK's ToastUtils (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
