/* Stand-in for the Baidu ad SDK's MobadsPermissionSettings (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

/** Keeps nothing: no permission changes what the placeholders do. */
public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) { }
    public static void setPermissionLocation(boolean allow) { }
    public static void setPermissionAppList(boolean allow) { }
    public static void setPermissionOAID(boolean allow) { }
    public static void setPermissionDeviceInfo(boolean allow) { }
    public static void setPermissionStorage(boolean allow) { }
    public static void setLimitPersonalAds(boolean limit) { }
}
