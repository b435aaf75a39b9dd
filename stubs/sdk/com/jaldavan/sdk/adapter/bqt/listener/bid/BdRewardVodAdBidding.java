/* Stand-in for the ad-mediation SDK's BdRewardVodAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/** Wraps a loaded RewardVideoAd as a bid. */
public class BdRewardVodAdBidding extends BdAdBidding {
    public BdRewardVodAdBidding(RewardVideoAd ad) {
        super(ad);
    }
}
