/*
 * Gathers device details for ad requests: local time as text, a connection code, battery percent,
 * a score from battery and root state, and a comma list of package names. The names sit in the
 * static list installedPackages. fetchInstalledPackages fills it from a JSON array saved in
 * SpUtils, or, when nothing is saved, from an HTTP reply that it then saves. joinFilteredPackages
 * therefore sees only what an earlier fill added. The static block loads the native library behind
 * the two native methods and ignores any failure to load it.
 */
package com.sdk.ad.yuedong.adx.yuedong.utils;

import adsdk.AppContext;
import adsdk.DeviceCheckUtils;
import adsdk.HttpCallback;
import adsdk.HttpUtils;
import adsdk.NetworkUtils;
import adsdk.PackageUtils;
import adsdk.SpUtils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class YDDeviceUtils {
    public static List<String> installedPackages = new ArrayList<>();

    static {
        try {
            System.loadLibrary("ydad");
        } catch (Throwable e) {
        }
    }

    public static native String getSysBootMark();

    public static native String getSysUpdateMark();

    public static void loadInstalledPackages(String json) {
        parseInstalledPackages(json);
    }

    /**
     * Appends each array string in order without clearing the list first; on a JSON error, items
     * read before it remain in the list.
     */
    public static void parseInstalledPackages(String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                installedPackages.add(item);
            }
        } catch (JSONException ignored) {
        }
    }

    public static String getFormattedTime() {
        Date nowTime = new Date();
        // The pattern ends in milliseconds and a numeric zone offset such as +0800.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

        TimeZone timeZone = TimeZone.getDefault();

        //设置时区
        sdf.setTimeZone(timeZone);
        return sdf.format(nowTime);
    }

    /**
     * A NetworkUtils value of 1 stays 1, -1 becomes 0, and every other value becomes 4.
     */
    public static int getConnectionState() {
        int networkTypeLocal = NetworkUtils.getNetworkType();
        int networkType = 4;
        if (networkTypeLocal == 1) {
            networkType = 1;
        } else if (networkTypeLocal == -1) {
            networkType = 0;
        }
        return networkType;
    }

    /**
     * Only names passing isValidPackage are joined, and a comma goes in only after earlier output,
     * so a, b, c with b rejected gives "a,c"; an empty list gives an empty string.
     */
    public static String joinFilteredPackages() {
        StringBuilder builder = new StringBuilder();
        if (!installedPackages.isEmpty()) {
            for (int i = 0; i < installedPackages.size(); i++) {
                String packageName = installedPackages.get(i);
                if (PackageUtils.isValidPackage(packageName)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(packageName);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Registering a null receiver returns the sticky battery intent without leaving a
     * registration. Level 57 of scale 200 gives 28 after truncation; scale 0 gives -1; no intent
     * or an exception leaves 0.
     */
    public static int getBatteryLevel() {
        int value = 0;
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = AppContext.getContext().registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (scale != 0) {
                    value = (int) (100.0f * level / scale * 1.0f);
                } else {
                    value = -1;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static void refreshInstalledPackages() {
        fetchInstalledPackages();
    }

    /**
     * Saved text wins, and no request is made. Otherwise the reply is saved only if the list is
     * non-empty after parsing, so an empty or unparseable reply is fetched again on a later call;
     * request errors are ignored.
     */
    public static void fetchInstalledPackages() {
        String key = "install_pkgs";
        if (SpUtils.contains(AppContext.getContext(), key)) {
            String pkgsStr = SpUtils.getString(AppContext.getContext(), key, "");
            YDDeviceUtils.parseInstalledPackages(pkgsStr);
        } else {
            String url = "http://api.adserver.example/app_list";
            HttpUtils.get(url, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    YDDeviceUtils.loadInstalledPackages(result);
                    if (!YDDeviceUtils.getInstalledPackages().isEmpty()) {
                        SpUtils.putString(AppContext.getContext(), key, result);
                    }
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    public static List getInstalledPackages() {
        return installedPackages;
    }

    /**
     * Battery is checked first, so a full but rooted device scores 4; otherwise a rooted device
     * gives 3 and the rest give 2. A reading of 0 or -1 falls through to the root check.
     */
    public static int getDeviceScore() {
        int score = 2;
        if (YDDeviceUtils.getBatteryLevel() >= 100) {
            score = 4;
        } else if (DeviceCheckUtils.isRooted()) {
            score = 3;
        }
        return score;
    }
}
