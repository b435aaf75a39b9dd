/* Stand-in for the ad-mediation SDK's KsRewardVideoAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class KsRewardVideoAdBidding implements IBidding {
    private final KsRewardVideoAd mAd;
    private int mEcpm;

    public KsRewardVideoAdBidding(KsRewardVideoAd ad) {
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
    public void onFailed(int code, AdExposureFailedReason reason) {
    }
}
