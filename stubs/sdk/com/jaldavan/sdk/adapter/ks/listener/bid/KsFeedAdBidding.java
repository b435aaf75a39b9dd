/* Stand-in for the ad-mediation SDK's KsFeedAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsFeedAd;

/** Wraps a loaded KsFeedAd as a bid. */
public class KsFeedAdBidding extends KsAdBidding {
    public KsFeedAdBidding(KsFeedAd ad) {
        super(ad);
    }
}
