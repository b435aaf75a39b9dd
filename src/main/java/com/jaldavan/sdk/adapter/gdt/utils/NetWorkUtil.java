/*
 * Reports whether the active network is Wi-Fi, using the SDK-wide context and config.
 */
package com.jaldavan.sdk.adapter.gdt.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.config.ADXiluInitConfig;

public class NetWorkUtil {

    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected() {
        ADXiluInitConfig config = ADXiluSdk.getInstance().getConfig();
        // When the config forbids reading Wi-Fi state, the answer is false without touching the
        // system service; a missing config does not block the check.
        if (config != null && !config.isCanUseWifiState()) {
            return false;
        }

        try {
            Context context = ADXiluSdk.getInstance().getContext();
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
                // A null service and a missing active network both give false.
                return networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType();
            }
        } catch (Exception e) {
            // Any failure here, such as a permission error, is printed and falls through to false.
            e.printStackTrace();
        }

        return false;
    }

}
