/* Stand-in for the ad-mediation SDK's BdSplashAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.SplashAd;

/** Wraps a loaded SplashAd as a bid. */
public class BdSplashAdBidding extends BdAdBidding {
    public BdSplashAdBidding(SplashAd ad) {
        super(ad);
    }
}
