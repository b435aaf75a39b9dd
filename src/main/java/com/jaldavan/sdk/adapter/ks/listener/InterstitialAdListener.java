/*
 * Handles both loading and interaction for interstitial ads. As the load listener it wraps the
 * first returned ad in an InterstitialAdInfo. It also registers itself as that ad's interaction
 * listener, so clicks, shows and closes reach the ADXilu listener against the same stored ad info.
 * With a PreLoadAdStrategy, load results and errors go to the strategy as a
 * KsInterstitialAdBidding or an AdError, and delivery waits for the strategy to call onAdReceive;
 * without one they are reported at once. Video, skip and dismiss callbacks are not forwarded.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.ks.data.InterstitialAdInfo;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsInterstitialAdBidding;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.List;

/**
 * 插屏广告回调
 */
public class InterstitialAdListener extends BaseAdListener<ADXiluInterstitialAdListener> implements KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener {

    private InterstitialAdInfo mAdInfo;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private boolean isMute;

    public InterstitialAdListener(String mPlatformPosId, ADXiluInterstitialAdListener mAdListener,  boolean isMute, PreLoadAdStrategy preLoadAdStrategy) {
        super(mPlatformPosId, mAdListener);
        this.isMute = isMute;
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    @Override
    public void onError(int code, String msg) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(code, msg));
        } else {
            onAdFailed(code, msg);
        }
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
        // A null or empty list becomes the empty-data failure, sent to the strategy if there is
        // one and otherwise reported directly.
        if (adList == null || adList.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        if (getAdListener() != null) {
            KsInterstitialAd mAdAdapter = adList.get(0);
            // Registration happens before the preload branch, so interaction events reach this
            // listener whichever path finally delivers the ad.
            mAdAdapter.setAdInteractionListener(this);
            mAdInfo = new InterstitialAdInfo(getPlatformPosId(), isMute);
            mAdInfo.setAdapterAdInfo(mAdAdapter);
            // The price is written onto the ad info before the bid reaches the strategy, so the
            // info carries it when it is delivered later.
            if (mPreLoadAdStrategy != null) {
                KsInterstitialAdBidding bidding = new KsInterstitialAdBidding(mAdAdapter);
                mAdInfo.applyBiddingPrice(bidding);
                mPreLoadAdStrategy.onSuccess(bidding);
                return;
            }
            onAdReceive();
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
     * Drops the strategy first, so later errors are reported directly, then reports received and
     * ready in that order. When no ad info exists, because nothing loaded or release already ran,
     * the empty-data failure is reported instead.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
                getAdListener().onAdReady(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }

    @Override
    public void onRequestResult(int adNumber) {
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked() {
        // Interaction events that arrive after release find mAdInfo null and are dropped, and the
        // same holds for show and close below.
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    /**
     * 广告展现回调
     */
    @Override
    public void onAdShow() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onPageDismiss() {
    }

    /**
     * 视频广告播放结束回调
     */
    @Override
    public void onVideoPlayEnd() {
    }

    /**
     * 视频广告播放出错回调
     */
    @Override
    public void onVideoPlayError(int code, int extra) {
    }

    /**
     * 视频广告开始播放回调
     */
    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onSkippedAd() {
    }

}
