/*
 * Tells whether the active connection is Wi-Fi and connected; mobile data, no network or a missing
 * connectivity service all give false.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatueUtils {
    /** True only when the active network is connected Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
