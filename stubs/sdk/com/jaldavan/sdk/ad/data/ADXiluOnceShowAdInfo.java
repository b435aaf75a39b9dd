/* Stand-in for the ad-mediation SDK's ADXiluOnceShowAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.data;

public interface ADXiluOnceShowAdInfo extends ADXiluAdInfo {
    boolean hasShown();

    boolean hasExpired();

    boolean isReady();
}
