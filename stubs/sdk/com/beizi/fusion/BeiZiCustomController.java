/* Stand-in for the BeiZi ad SDK's BeiZiCustomController (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import com.beizi.ad.model.BeiZiLocation;

public abstract class BeiZiCustomController {
    public boolean isCanUseLocation() { return false; }
    public BeiZiLocation getLocation() { return null; }
    public boolean isCanUseWifiState() { return false; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanUseOaid() { return false; }
    public boolean isCanUseAppList() { return false; }
    public boolean isCanUseAndroidId() { return false; }
    public boolean isCanUseGaid() { return false; }
    public boolean forbidSensor() { return true; }
    public String getAndroidId() { return ""; }
    public String getDevOaid() { return ""; }
    public String getOaidVersion() { return ""; }
}
