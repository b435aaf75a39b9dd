/* Stand-in for the Meishu ad SDK's MSAdConfig (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core;

import android.location.Location;

public class MSAdConfig {
    String appId;

    public static class Builder {
        private final MSAdConfig c = new MSAdConfig();
        public Builder appId(String appId) { c.appId = appId; return this; }
        /**
         * enableDebug, downloadConfirm and customController drop their argument here, so the
         * config keeps only appId; the vendor builder keeps each setting.
         */
        public Builder enableDebug(boolean debug) { return this; }
        public Builder downloadConfirm(int type) { return this; }
        public Builder customController(CustomController controller) { return this; }
        public MSAdConfig build() { return c; }
    }

    public abstract static class CustomController {
        public boolean isCanUseLocation() { return false; }
        public Location getLocation() { return null; }
        public boolean isCanUsePhoneState() { return false; }
        public boolean isCsjUsePhoneState() { return false; }
        public boolean isCanUseWifiState() { return false; }
        public boolean isCanUseAndroidId() { return false; }
        public boolean canUseMacAddress() { return false; }
        public boolean canUseNetworkState() { return false; }
        public boolean canUseStoragePermission() { return false; }
        public boolean canReadInstalledPackages() { return false; }
        public boolean isCanUseImsi() { return false; }
        public boolean isCanUsePermissionRecordAudio() { return false; }
        public String getOaid() { return ""; }
        public String getAndroidId() { return ""; }
        public String getMacAddress() { return ""; }
        public String getDevImei() { return ""; }
    }
}
