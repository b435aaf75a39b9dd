/* Stand-in for the ad-mediation SDK's BdNativeExpressAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.ExpressResponse;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class BdNativeExpressAdBidding implements IBidding {
    private final ExpressResponse mAd;
    private int mEcpm;

    public BdNativeExpressAdBidding(ExpressResponse ad) {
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
