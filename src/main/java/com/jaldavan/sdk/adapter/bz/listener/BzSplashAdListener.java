/*
 * Bridges the ad SDK's splash callbacks to an ADXiluSplashAdListener. A load with the ad given to
 * setSplashAd builds a SplashAdInfo. That info is either wrapped for the preload strategy or
 * delivered at once through onAdReceive. Show, click and close are forwarded only while the info
 * exists, and release clears it, so those events are dropped after release. Countdown ticks need
 * only a listener.
 */
package com.jaldavan.sdk.adapter.bz.listener;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.BzSplashAdBidding;
import com.jaldavan.sdk.adapter.bz.data.SplashAdInfo;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class BzSplashAdListener extends BaseAdListener<ADXiluSplashAdListener> implements AdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private SplashAd mSplashAd;
    private SplashAdInfo mAdInfo;

    public BzSplashAdListener(String platformPosId, ADXiluSplashAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Must be set before the SDK reports a load, or the load is treated as empty.
     */
    public void setSplashAd(SplashAd splashAd) {
        mSplashAd = splashAd;
    }

    @Override
    public void onAdLoaded() {
        if (mSplashAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        if (getAdListener() != null) {
            mAdInfo = new SplashAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(mSplashAd);
            if (mPreLoadAdStrategy != null) {
                BzSplashAdBidding splashAdBidding = new BzSplashAdBidding(mSplashAd);
                mAdInfo.onBidding(splashAdBidding);
                mPreLoadAdStrategy.onSuccess(splashAdBidding);
            } else {
                onAdReceive();
            }
        }
    }

    @Override
    public void onAdShown() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The SDK code passes through unchanged in both branches, with a fixed message prefixed by
        // "BZ".
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorCode, "BZ \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25"));
        } else {
            onAdFailed(errorCode, "BZ \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
        }

    }

    @Override
    public void onAdClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        if (getAdListener() == null) {
            return;
        }
        getAdListener().onADTick(millisUntilFinished);
    }

    @Override
    public void onAdClicked() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }

    /**
     * Releases and drops the strategy, then reports receipt of the info, or an empty-ad failure if
     * no info was built. No separate ready callback is sent here.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }

        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }

}
