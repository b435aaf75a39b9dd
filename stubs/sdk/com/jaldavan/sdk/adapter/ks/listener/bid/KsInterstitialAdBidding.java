/* Stand-in for the ad-mediation SDK's KsInterstitialAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsInterstitialAd;

/** Wraps a loaded KsInterstitialAd as a bid. */
public class KsInterstitialAdBidding extends KsAdBidding {
    public KsInterstitialAdBidding(KsInterstitialAd ad) {
        super(ad);
    }
}
