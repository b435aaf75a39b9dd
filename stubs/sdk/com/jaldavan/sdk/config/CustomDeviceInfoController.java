/* Stand-in for the ad-mediation SDK's CustomDeviceInfoController (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.config;

import android.location.Location;

/** Lets the app supply device ids itself; by default it supplies none. */
public abstract class CustomDeviceInfoController {
    public String getVaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public Location getLocation() {
        return null;
    }
}
