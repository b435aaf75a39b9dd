/* Stand-in for the ad-mediation SDK's MsNativeAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.bid;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class MsNativeAdBidding implements IBidding {
    private final RecyclerAdData mAd;
    private int mEcpm;

    public MsNativeAdBidding(RecyclerAdData ad) {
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
    public void onFailed(int reason, String adnId) {
    }
}
