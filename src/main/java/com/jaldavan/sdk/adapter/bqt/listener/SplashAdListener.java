/*
 * Bridges the Baidu splash SDK callbacks to the app-level splash listener. It either hands the
 * loaded ad straight to that listener or, when a preload strategy is present, wraps the ad as a
 * bid and reports it to the strategy first. The caller must pass the SDK ad object through
 * setSplashAd before the load callback arrives, because onADLoaded treats a missing ad as an empty
 * result. mAdInfo is created on load and gates every later expose, click, skip and close event;
 * release clears it.
 */
package com.jaldavan.sdk.adapter.bqt.listener;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.bqt.data.SplashAdInfo;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdSplashAdBidding;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class SplashAdListener extends BaseAdListener<ADXiluSplashAdListener> implements SplashInteractionListener {

    private SplashAdInfo mAdInfo;
    private SplashAd mSplashAd;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private PreLoadAdStrategy mPreLoadAdStrategy;

    public SplashAdListener(String posId, ADXiluSplashAdListener listener, PreLoadAdStrategy strategy) {
        super(posId, listener);
        mPreLoadAdStrategy = strategy;
    }

    @Override
    public void onADLoaded() {

        // Without a stored ad the load counts as empty: the error goes to the strategy while
        // preloading, and otherwise straight to the listener.
        if (mSplashAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        if (getAdListener() == null) {
            return;
        }
        mAdInfo = new SplashAdInfo(getPlatformPosId());
        mAdInfo.setAdapterAdInfo(mSplashAd);

        // In preload mode the ad is only offered as a bid here; delivery to the listener waits for
        // a later onAdReceive call.
        if (mPreLoadAdStrategy != null) {
            BdSplashAdBidding bidding = new BdSplashAdBidding(mSplashAd);
            mAdInfo.onBidding(bidding);
            mPreLoadAdStrategy.onSuccess(bidding);
        } else {
            onAdReceive();
        }
    }

    @Override
    public void onAdCacheSuccess() {

    }



    /**
     * Finishes a preload by releasing and clearing the strategy first, so any later failure
     * reaches the listener directly instead of the strategy.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() == null) {
            return;
        }
        if (mAdInfo != null) {
            getAdListener().onAdReceive(mAdInfo);
        } else {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
        }
    }


    @Override
    public void onAdPresent() {

    }


    @Override
    public void onAdExposed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdDismissed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onAdSkip() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdSkip(mAdInfo);
        }
    }

    /**
     * SDK failures carry no code, so -1 is used on both the strategy path and the listener path.
     */
    @Override
    public void onAdFailed(String reason) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(-1, reason));
        } else {
            onAdFailed(-1, reason);
        }
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onLpClosed() {

    }


    /**
     * Pending handler work is removed so nothing queued on the main looper runs after release.
     */
    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onAdCacheFailed() {

    }

    public void setSplashAd(SplashAd splashAd) {
        this.mSplashAd = splashAd;
    }
}
