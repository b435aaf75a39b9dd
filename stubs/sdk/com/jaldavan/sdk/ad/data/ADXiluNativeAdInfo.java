/* Stand-in for the ad-mediation SDK's ADXiluNativeAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

public interface ADXiluNativeAdInfo extends ADXiluAdInfo {
    boolean isNativeExpress();
}
