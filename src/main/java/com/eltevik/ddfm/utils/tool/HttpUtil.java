/*
 * Classifies the active network as none, mobile or other, from ConnectivityManager's active
 * network info.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtil {
    /**
     * -1 with no connection, 0 on mobile data, 1 on Wi-Fi (and any other network type).
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like no network, giving -1.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return -1;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 0 : 1;
    }
}
