/* Stand-in for the ad-mediation SDK's MsNativeAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.bid;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

/** Wraps a loaded RecyclerAdData as a bid. */
public class MsNativeAdBidding extends MsAdBidding {
    public MsNativeAdBidding(RecyclerAdData ad) {
        super(ad);
    }
}
