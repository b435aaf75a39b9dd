/*
 * Adapts splash-ad events from the underlying ad SDK to the caller's ADXiluSplashAdListener,
 * wrapping the ready ad in a SplashAdInfo that every later event passes along. A PreLoadAdStrategy
 * is given only for bidding or parallel preloads. While it is set, readiness and errors go to the
 * strategy instead of the caller, and the ad is held until onAdReceive hands it over. onAdReceive
 * drops the strategy, so errors that come after it go straight to the caller through onAdFailed.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsAdBidding;
import com.jaldavan.sdk.adapter.ms.data.SplashAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class SplashAdListener extends BaseAdListener<ADXiluSplashAdListener> implements SplashAdEventListener, InteractionListener {

    /**
     * Set only in onAdReady once a caller listener exists; while it is null, the click, exposure,
     * skip and close events are dropped.
     */
    private SplashAdInfo mAdInfo;

    /**
     * This is null for a direct load. It is also nulled by onAdReceive, and onAdReady and
     * onAdError both branch on it.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    public SplashAdListener(String mPlatformPosId, ADXiluSplashAdListener adListener, PreLoadAdStrategy strategy) {
        super(mPlatformPosId, adListener);
        mPreLoadAdStrategy = strategy;
    }

    @Override
    public void onAdReady(ISplashAd splashAd) {
        if(splashAd == null) {
            if(mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY,
                        "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            }else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }

        }else {
            if(getAdListener() != null) {
                // Registering this object routes the ad's click, exposure and close callbacks to
                // onAdClicked, onAdExposure and onAdClosed below.
                splashAd.setInteractionListener(this);
                mAdInfo = new SplashAdInfo(getPlatformPosId());
                mAdInfo.setAdapterAdInfo(splashAd);
                // While preloading, the bid data goes to the strategy and delivery waits; the
                // loader calls onAdReceive again once the ad is chosen.
                if (mPreLoadAdStrategy != null) {
                    MsAdBidding bidding = new MsAdBidding(splashAd);
                    mAdInfo.applyBidding(bidding);
                    mPreLoadAdStrategy.onSuccess(bidding);
                }else {
                    onAdReceive();
                }
            }

        }
    }

    @Override
    public void onAdError(AdErrorInfo errorInfo) {
        // The same split as in onAdReady: while the strategy exists, the error is reported to it
        // rather than to the caller.
        if(mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorInfo.getCode(), errorInfo.getMessage()));
        }else {
            onAdFailed(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    @Override
    public void onAdPresent(ISplashAd iSplashAd) {

    }

    @Override
    public void onAdTick(long tick) {

    }

    @Override
    public void onAdSkip(ISplashAd iSplashAd) {
        // A skip is reported as a skip followed by a close, so the caller also gets its close
        // callback on this path.
        if(getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdSkip(mAdInfo);
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onAdTimeOver(ISplashAd iSplashAd) {

    }

    @Override
    public void release() {
        // The base listener is released first, then the wrapped ad info, which is nulled so event
        // callbacks stop forwarding.
        super.release();
        if(mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }

    public void onAdReceive() {
        // The strategy is released and cleared before delivery, so any later onAdError goes to
        // onAdFailed.
        if(mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }

        if(getAdListener() != null) {
            if(mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            }else {
                // If no ad was stored, onAdReceive reports the same empty-ad failure code that
                // onAdReady uses for a null ad.
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY,
                        "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }

    @Override
    public void onAdClicked() {
        if(getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onAdExposure() {
        if(getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if(getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

}
