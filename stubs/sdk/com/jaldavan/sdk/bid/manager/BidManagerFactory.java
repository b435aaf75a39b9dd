/* Stand-in for the ad-mediation SDK's BidManagerFactory (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid.manager;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

/** No bidding here: no platform gets a bid manager, so a bid round finds no candidate. */
public class BidManagerFactory {
    private static final BidManagerFactory INSTANCE = new BidManagerFactory();

    public static BidManagerFactory getInstance() {
        return INSTANCE;
    }

    public ADXiluBidManager getBidManager(IBasePlatformPosInfo platformPosInfo, String adType, IBaseXiluAd ad, ADXiluAdListener listener, IBasePosInfo posInfo) {
        return null;
    }
}
