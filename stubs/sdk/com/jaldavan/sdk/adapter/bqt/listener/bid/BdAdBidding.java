/* Stand-in helper for the ad-mediation SDK's bid wrappers (core not in the tree): the network's bid classes share it. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class BdAdBidding implements IBidding {
    private final Object mAd;
    private int mEcpm;

    protected BdAdBidding(Object ad) {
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
