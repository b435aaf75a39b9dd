/*
 * Listens to splash ad loading and, because it also implements the splash interaction listener, to
 * the ad's display events, forwarding both to the app's ADXiluSplashAdListener. A loaded ad is
 * wrapped in a SplashAdInfo built with this listener. With a PreLoadAdStrategy the ad is only
 * offered as a bidding candidate and reaches the app once onAdReceive is called. Without a
 * strategy it is delivered immediately. mAdInfo is shared by the load path, every display event
 * and release, and event callbacks are ignored while it is null.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.ks.data.SplashAdInfo;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsSplashAdBidding;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * 简述 : 开屏广告加载监听
 * 描述 : 开屏广告加载监听
 */
public class SplashAdListener
        extends BaseAdListener<ADXiluSplashAdListener>
        implements KsLoadManager.SplashScreenAdListener,
        KsSplashScreenAd.SplashScreenAdInteractionListener {
    public SplashAdListener(String platformPosId, ADXiluSplashAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private SplashAdInfo mAdInfo;

    @Override
    public void onError(int i, String s) {
        // Load errors go to the strategy when one exists, otherwise straight to onAdFailed.
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(i, s));
        } else {
            onAdFailed(i, s);
        }
    }
    @Override
    public void onRequestResult(int i) {

    }
    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // A null ad is reported as an empty-ad failure, through the strategy if present.
        if(ksSplashScreenAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        // With no app listener the loaded ad is dropped and mAdInfo stays unchanged.
        if(getAdListener() != null) {
            // This listener is passed into the info along with the position id.
            mAdInfo = new SplashAdInfo(getPlatformPosId(), this);
            mAdInfo.setAdapterAdInfo(ksSplashScreenAd);
            if (mPreLoadAdStrategy != null) {
                KsSplashAdBidding bidding = new KsSplashAdBidding(ksSplashScreenAd);
                // The price is applied to the info before the strategy receives the bidding
                // object.
                mAdInfo.applyBiddingPrice(bidding);
                mPreLoadAdStrategy.onSuccess(bidding);
            } else {
                onAdReceive();
            }
        }
    }

    /**
     * Releases and clears any strategy, then hands mAdInfo to the app; if no info was built, an
     * empty-ad failure is reported instead.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if(getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }
    /*------------------------事件监听------------------------*/
    @Override
    public void onAdClicked() {
        // Clicks before an ad info exists, or after release, are not forwarded.
        if(getAdListener() != null && mAdInfo != null)
            getAdListener().onAdClick(mAdInfo);
    }
    @Override
    public void onDownloadTipsDialogCancel() {

    }
    @Override
    public void onDownloadTipsDialogDismiss() {

    }
    @Override
    public void onDownloadTipsDialogShow() {

    }
    @Override
    public void onSkippedAd() {
        // A skip is reported as onAdSkip followed by onAdClose, so the app sees the close in both
        // the skip and the normal-end paths.
        if(getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdSkip(mAdInfo);
            getAdListener().onAdClose(mAdInfo);
        }
    }
    @Override
    public void onAdShowError(int i, String s) {
        // Before an ad info exists the error goes through the base onAdFailed; afterwards the app
        // gets onAdFailed and then onAdClose for that ad.
        if(mAdInfo == null) {
            super.onAdFailed(i, s);
        } else if(getAdListener() != null) {
            getAdListener().onAdFailed(new ADXiluError(i, s));
            getAdListener().onAdClose(mAdInfo);
        }
    }
    @Override
    public void onAdShowEnd() {
        // The end of display is reported to the app as a close.
        if(getAdListener() != null && mAdInfo != null)
            getAdListener().onAdClose(mAdInfo);
    }
    @Override
    public void onAdShowStart() {
        // The start of display is reported as an exposure.
        if(getAdListener() != null && mAdInfo != null)
            getAdListener().onAdExpose(mAdInfo);
    }

    @Override
    public void release() {
        // The base class is released first, then the ad info is released and cleared.
        super.release();
        if(mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }
}
