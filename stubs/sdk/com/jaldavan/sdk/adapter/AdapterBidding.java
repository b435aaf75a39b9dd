/* Shared by the stand-ins for the ad-mediation SDK's per-network bid wrappers (core not in the tree). */
package com.jaldavan.sdk.adapter;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public abstract class AdapterBidding {
    private final Object mAd;
    private int mEcpm;

    protected AdapterBidding(Object ad) {
        mAd = ad;
    }

    public int getEcpm() {
        return mEcpm;
    }

    public void setEcpm(int ecpm) {
        mEcpm = ecpm;
    }
}
