/* Stand-in for the ad-mediation SDK's ADXiluBidResponsed (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid;

public interface ADXiluBidResponsed {
    ADXiluBidNotice getNotice();

    double getECPM();

    String getPlatformPosId();

    String getPlatform();

    String getToken();
}
