/* Stand-in for the ad-mediation SDK's MsAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.bid;


/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. Takes any of the network's ad objects. */
public class MsAdBidding implements IBidding {
    private final Object mAd;
    private int mEcpm;

    public MsAdBidding(Object ad) {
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
