/* Stand-in for the ad-mediation SDK's KsFeedAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class KsFeedAdBidding implements IBidding {
    private final KsFeedAd mAd;
    private int mEcpm;

    public KsFeedAdBidding(KsFeedAd ad) {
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
