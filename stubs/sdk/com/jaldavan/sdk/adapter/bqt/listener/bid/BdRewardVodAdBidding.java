/* Stand-in for the ad-mediation SDK's BdRewardVodAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class BdRewardVodAdBidding implements IBidding {
    private final RewardVideoAd mAd;
    private int mEcpm;

    public BdRewardVodAdBidding(RewardVideoAd ad) {
        mAd = ad;
    }

    @Override
    public int getEcpm() {
        return mEcpm;
    }

    @Override
    public void setEcpm(int ecpm) {
        mEcpm = ecpm;
    }

    @Override
    public void onFailed(String reason) {
    }
}
