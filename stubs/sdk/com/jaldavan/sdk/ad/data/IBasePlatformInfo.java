/* Stand-in for the ad-mediation SDK's IBasePlatformInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

public interface IBasePlatformInfo {
    String getAppId();

    String getAppKey();

    boolean check();
}
