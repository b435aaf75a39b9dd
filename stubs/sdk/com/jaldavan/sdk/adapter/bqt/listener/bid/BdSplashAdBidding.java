/* Stand-in for the ad-mediation SDK's BdSplashAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.SplashAd;

/** Wraps a loaded ad as a bid. The placeholder ads carry no price, so the price is 0 until a win notice sets it. */
public class BdSplashAdBidding implements IBidding {
    private final SplashAd mAd;
    private int mEcpm;

    public BdSplashAdBidding(SplashAd ad) {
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
