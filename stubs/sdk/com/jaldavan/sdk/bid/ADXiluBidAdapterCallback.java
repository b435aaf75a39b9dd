/* Stand-in for the ad-mediation SDK's ADXiluBidAdapterCallback (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid;

public interface ADXiluBidAdapterCallback {
    void onSuccess(ADXiluBidResponsed bidResponsed);

    void onFailed(String platformPosId, String platform, String msg);
}
