/* Stand-in for the Kuaishou ad SDK's KsCustomController (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canUseMacAddress() { return false; }
    public boolean canReadInstalledPackages() { return false; }
    public boolean canUseStoragePermission() { return false; }
    public boolean canUseNetworkState() { return false; }
    public String getImei() { return ""; }
    public String getOaid() { return ""; }
    public String getMacAddress() { return ""; }
    public String getAndroidId() { return ""; }
}
