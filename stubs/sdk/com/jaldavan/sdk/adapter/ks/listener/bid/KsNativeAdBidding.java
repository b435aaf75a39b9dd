/* Stand-in for the ad-mediation SDK's KsNativeAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsNativeAd;

/** Wraps a loaded KsNativeAd as a bid. */
public class KsNativeAdBidding extends KsAdBidding {
    public KsNativeAdBidding(KsNativeAd ad) {
        super(ad);
    }
}
