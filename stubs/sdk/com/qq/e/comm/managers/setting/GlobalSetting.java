/* Stand-in for the GDT ad SDK's GlobalSetting (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Keeps nothing: no setting changes what the placeholders do. */
public class GlobalSetting {
    public static void setAgreePrivacyStrategy(boolean agree) { }
    public static void setAgreeReadDeviceId(boolean agree) { }
    public static void setAgreeReadAndroidId(boolean agree) { }
    public static void setEnableCollectAppInstallStatus(boolean enable) { }
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) { }
    public static void setExtraUserData(Map<String, String> data) { }
    public static void setConvOptimizeInfo(Map<String, Boolean> info) { }
    public static void setPersonalizedState(int state) { }
}
