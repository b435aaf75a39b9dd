/* Stand-in for the ad-mediation SDK's KsSplashAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsSplashScreenAd;

/** Wraps a loaded KsSplashScreenAd as a bid. */
public class KsSplashAdBidding extends KsAdBidding {
    public KsSplashAdBidding(KsSplashScreenAd ad) {
        super(ad);
    }
}
