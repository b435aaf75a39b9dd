/* Stand-in for the ad-mediation SDK's ADXiluBidManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid.manager;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;

public interface ADXiluBidManager {
    void init(IBasePlatformPosInfo platformPosInfo, String platformAppId, ADXiluBidParams params);

    void bid(ADXiluBidAdapterCallback callback);
}
