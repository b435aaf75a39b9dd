/*
 * Receives reward video load callbacks from the KsLoadManager SDK, wraps the first returned ad in
 * a RewardVodAdInfo and hands it to the app's ADXiluRewardVodAdListener. With a PreLoadAdStrategy,
 * a loaded ad becomes a bidding candidate for the strategy, and the app hears nothing until
 * deliverAd is called. Without one, the app gets onAdReceive at once and onVideoCache when the SDK
 * reports the video loaded. rewardAdInfo is set in onRewardVideoResult, read by deliverAd and
 * onRewardVideoAdLoad, and cleared by release.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.ks.data.RewardVodAdInfo;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsRewardVideoAdBidding;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.List;

/**
 * 简述 : 激励视频广告加载监听
 * 描述 : 激励视频广告加载监听
 */
public class RewardVodAdListener
        extends BaseAdListener<ADXiluRewardVodAdListener>
        implements KsLoadManager.RewardVideoAdListener {
    public RewardVodAdListener(
            String platformPosId, ADXiluRewardVodAdListener adListener,
            boolean sound, boolean skippable, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.sound = sound;
        this.skippable = skippable;
        this.preLoadStrategy = preLoadAdStrategy;
    }
    private boolean sound;
    private boolean skippable;
    private RewardVodAdInfo rewardAdInfo;
    private PreLoadAdStrategy preLoadStrategy;

    /**
     * When a strategy is present it takes the error so it can decide the outcome; otherwise the
     * failure goes straight out through onAdFailed.
     */
    @Override
    public void onError(int i, String s) {
        if (this.preLoadStrategy != null) {
            this.preLoadStrategy.onError(new AdError(i, s));
        } else {
            onAdFailed(i, s);
        }
    }
    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
        // A null list and an empty list are handled alike, as an empty-ad failure with the same
        // code and message as deliverAd uses.
        if(list == null || list.isEmpty()) {
            if (this.preLoadStrategy != null) {
                this.preLoadStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        // Without an app listener nothing is built, so rewardAdInfo keeps whatever it held before.
        if(getAdListener() != null) {
            rewardAdInfo = new RewardVodAdInfo(getPlatformPosId(), sound, skippable);
            // 获取并初始化广告实体类
            KsRewardVideoAd ksRewardVideoAd = list.get(0);
            // Only the first ad of the list is used; any further entries are ignored.
            rewardAdInfo.setAdapterAdInfo(ksRewardVideoAd);
            rewardAdInfo.setAdListener(getAdListener());
            if(preLoadStrategy != null) {
                // The bidding price is applied to the info before the strategy sees the bidding
                // object.
                KsRewardVideoAdBidding bidding = new KsRewardVideoAdBidding(ksRewardVideoAd);
                rewardAdInfo.applyBiddingPrice(bidding);
                preLoadStrategy.onSuccess(bidding);
            } else
                getAdListener().onAdReceive(rewardAdInfo);
        }
    }
    /**
     * Releasing and clearing the strategy first puts the listener in direct mode, so a later
     * onRewardVideoAdLoad also forwards onVideoCache.
     */
    public void deliverAd() {
        if (preLoadStrategy != null) {
            preLoadStrategy.release();
            preLoadStrategy = null;
        }
        if(getAdListener() != null) {
            if (rewardAdInfo != null) {
                getAdListener().onAdReceive(rewardAdInfo);
                getAdListener().onVideoCache(rewardAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // In preload mode the cache notice is held back here, because deliverAd sends it together
        // with onAdReceive.
        if(preLoadStrategy == null && getAdListener() != null && rewardAdInfo != null)
            getAdListener().onVideoCache(rewardAdInfo);
    }

    @Override
    public void release() {
        // The base class is released before the ad info is released and dropped.
        super.release();
        if(rewardAdInfo != null) {
            rewardAdInfo.release();
            rewardAdInfo = null;
        }
    }
}
