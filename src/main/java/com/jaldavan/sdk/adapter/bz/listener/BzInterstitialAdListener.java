/*
 * Bridges the ad SDK's interstitial callbacks to an ADXiluInterstitialAdListener. When the SDK
 * reports a load, the ad object given to setInterstitialAd is wrapped in an InterstitialAdInfo. If
 * a preload strategy is held, that ad goes to it as a bidding object; otherwise onAdReceive
 * delivers it at once. Show, close and click events are forwarded only once that info exists. Load
 * failures go to the strategy while one is held, and otherwise to the inherited two-argument
 * onAdFailed.
 */
package com.jaldavan.sdk.adapter.bz.listener;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.BzInterstitialAdBidding;
import com.jaldavan.sdk.adapter.bz.data.InterstitialAdInfo;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class BzInterstitialAdListener extends BaseAdListener<ADXiluInterstitialAdListener> implements InterstitialAdListener {
    /**
     * Non-null only while preloading; onAdReceive clears it, so later failures take the
     * direct-report branch.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private InterstitialAd mNativeAd;
    private InterstitialAdInfo mAdInfo;

    public BzInterstitialAdListener(String platformPosId, ADXiluInterstitialAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Must be called before the SDK fires onAdLoaded; if it is still null then, the load is
     * reported as an empty ad.
     */
    public void setInterstitialAd(InterstitialAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded() {
        if (mNativeAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        if (getAdListener() != null) {
            mAdInfo = new InterstitialAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(mNativeAd);
            // The bidding wrapper is attached to the info before onSuccess, so the info and the
            // strategy share the same bidding object.
            if (mPreLoadAdStrategy != null) {
                BzInterstitialAdBidding interstitialAdBidding = new BzInterstitialAdBidding(mNativeAd);
                mAdInfo.onBidding(interstitialAdBidding);
                mPreLoadAdStrategy.onSuccess(interstitialAdBidding);
            } else {
                onAdReceive();
            }
        }
    }

    /**
     * The SDK's error code is kept in both branches, with the same fixed message.
     */
    @Override
    public void onAdFailed(int errorCode) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorCode, "\u52a0\u8f7d\u5e7f\u544a\u5931\u8d25"));
        } else {
            super.onAdFailed(errorCode, "\u52a0\u8f7d\u5e7f\u544a\u5931\u8d25");
        }
    }

    @Override
    public void onAdShown() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    /**
     * Releases and drops the preload strategy first. It then reports receipt and, if the info says
     * it is ready, sends a second ready callback. If no info was built, it reports an empty-ad
     * failure instead.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
                if (mAdInfo.isReady()) {
                    getAdListener().onAdReady(mAdInfo);
                }
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }

}
