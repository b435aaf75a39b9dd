/* Stand-in for the ad-mediation SDK's KsRewardVideoAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsRewardVideoAd;

/** Wraps a loaded KsRewardVideoAd as a bid. */
public class KsRewardVideoAdBidding extends KsAdBidding {
    public KsRewardVideoAdBidding(KsRewardVideoAd ad) {
        super(ad);
    }
}
