/* Stand-in for the ad-mediation SDK's BdExpressInterstitialAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

/** Wraps a loaded ExpressInterstitialAd as a bid. */
public class BdExpressInterstitialAdBidding extends BdAdBidding {
    public BdExpressInterstitialAdBidding(ExpressInterstitialAd ad) {
        super(ad);
    }
}
