/* Stand-in for the ad-mediation SDK's DeviceUtils (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Device and app facts read from the platform. */
public class DeviceUtils {
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info != null ? context.getPackageManager().getApplicationLabel(info) : null;
        return label != null ? label.toString() : "";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAndroidId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public static int getDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int deviceWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int deviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return deviceWidth(context);
    }

    public static int getWindowHeigh(Context context) {
        return deviceHeight(context);
    }

    public static String getResolution(Context context) {
        return deviceWidth(context) + "*" + deviceHeight(context);
    }

    /** 0 unknown, 1 wifi, 2 mobile. */
    public static int getNetworkType(Context context) {
        if (context == null) return 0;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
