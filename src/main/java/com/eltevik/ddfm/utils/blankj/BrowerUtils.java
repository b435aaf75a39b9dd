/*
 * Starts an ACTION_VIEW intent for the url in the system browser and shows a toast when no app can
 * handle it.
 */
package com.eltevik.ddfm.utils.blankj;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltevik.ddfm.utils.ToastUtils;

/**
 * Opens a link in the system browser.
 */
public final class BrowerUtils {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The caller may hold an application context, which needs a new task to start from.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught; any other startActivity failure goes on to the
            // caller.
            ToastUtils.showCustomeShortToast("没有可以打开链接的浏览器");
        }
    }
}
