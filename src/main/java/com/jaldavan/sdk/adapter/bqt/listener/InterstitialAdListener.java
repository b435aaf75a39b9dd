/*
 * Bridges one Baidu express interstitial ad's load, cache, exposure, click and close callbacks to
 * the app's ADXiluInterstitialAdListener through an InterstitialAdInfo wrapper. When a
 * PreLoadAdStrategy is supplied, a successful load hands it a bidding object, and load or
 * empty-result failures go to it instead of the app. Cache, download and exposure-failure events
 * are ignored while it is set. Calling onAdReceive() later drops the strategy and delivers the
 * held ad, after which failures and readiness go straight to the app listener. The
 * mAdReadyNotified flag limits onAdReady to one call, whichever of onAdReceive, onAdCacheSuccess
 * or onVideoDownloadSuccess reaches it first.
 */
package com.jaldavan.sdk.adapter.bqt.listener;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.bqt.data.InterstitialAdInfo;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdExpressInterstitialAdBidding;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * <pre>
 *     desc   : 插屏
 * </pre>
 */
public class InterstitialAdListener extends
        BaseAdListener<ADXiluInterstitialAdListener>
        implements ExpressInterstitialListener {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ExpressInterstitialAd mNativeAd;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Created only in onADLoaded when the ad object is present; click, close and exposure
     * callbacks are dropped while it is null.
     */
    private InterstitialAdInfo mAdInfo;
    /**
     * Set by the first onAdReady so later readiness events do not repeat it; nothing sets it back
     * to false.
     */
    private boolean mAdReadyNotified;

    public InterstitialAdListener(String platformPosId, ADXiluInterstitialAdListener adListener, ExpressInterstitialAd interstitialAd, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mNativeAd = interstitialAd;
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    @Override
    public void onADLoaded() {
        // The ad object comes from the constructor, so a null here means none was passed in; it is
        // reported as an empty-ad failure, to the strategy if one is waiting.
        if (mNativeAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        } else {
            mAdInfo = new InterstitialAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(mNativeAd);
            if (mPreLoadAdStrategy != null) {
                // One bidding wrapper is shared: the info records it and the strategy receives the
                // same instance.
                BdExpressInterstitialAdBidding adBidding = new BdExpressInterstitialAdBidding(mNativeAd);
                mAdInfo.onBidding(adBidding);
                mPreLoadAdStrategy.onSuccess(adBidding);
            } else {
                onAdReceive();
            }
        }
    }

    /**
     * The strategy is released and cleared first, so later onAdFailed, cache and download
     * callbacks take their direct-to-app branches. With no app listener nothing is sent, not even
     * the empty-ad failure. Example: if isReady() already returns true here, onAdReady fires now
     * and a later onAdCacheSuccess sends nothing more.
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
                    mAdReadyNotified = true;
                    getAdListener().onAdReady(mAdInfo);
                }
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onLpClosed() {
        // 暂无实现
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onAdClose() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    /**
     * While preloading, errors become an AdError for the strategy; otherwise the base class path
     * handles them.
     */
    @Override
    public void onAdFailed(int errorCode, String errorMessage) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorCode, errorMessage));
        } else {
            super.onAdFailed(errorCode, errorMessage);
        }
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        // Without a strategy this goes through onAdFailed above, which then reaches the base
        // class.
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorCode, message));
        } else {
            onAdFailed(errorCode, message);
        }
    }

    @Override
    public void onADExposed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onADExposureFailed() {
        // While preloading, an exposure failure is not reported at all; otherwise it becomes
        // failure code -1.
        if (mPreLoadAdStrategy != null) {
            return;
        }
        onAdFailed(-1, "baidu ad exposure failed");
    }

    @Override
    public void onAdCacheSuccess() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        // onAdReceive was already sent by onAdReceive(), so only a pending onAdReady is sent here.
        if (getAdListener() != null && mAdInfo != null && !mAdReadyNotified) {
            mAdReadyNotified = true;
            getAdListener().onAdReady(mAdInfo);
        }
    }

    @Override
    public void onAdCacheFailed() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        onAdFailed(-1, "baidu ad cache failed");
    }

    public void onVideoDownloadSuccess() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        if (getAdListener() != null && mAdInfo != null && !mAdReadyNotified) {
            mAdReadyNotified = true;
            getAdListener().onAdReady(mAdInfo);
        }
    }

    public void onVideoDownloadFailed() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        onAdFailed(-1, "baidu video download failed");
    }


    @Override
    public void release() {
        super.release();
        mNativeAd = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }
}
