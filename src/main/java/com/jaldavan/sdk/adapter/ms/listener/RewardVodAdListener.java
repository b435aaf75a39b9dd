/*
 * Bridges reward video callbacks to an ADXiluRewardVodAdListener. onAdReady wraps the ad in a
 * RewardVodAdInfo. Without a PreLoadAdStrategy, it delivers the ad at once and reports caching
 * later from onVideoCached; with one, it hands an MsAdBidding to the strategy, and onAdReceive
 * later delivers the ad and the cache event together. onReward forwards the reward with the
 * current mAdInfo.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.reward.RewardAdEventListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsAdBidding;
import com.jaldavan.sdk.adapter.ms.data.RewardVodAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.Map;

public class RewardVodAdListener extends BaseAdListener<ADXiluRewardVodAdListener> implements RewardAdEventListener {

    /**
     * Set only by onAdReady and shared by delivery, cache and reward callbacks.
     */
    private RewardVodAdInfo mAdInfo;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    private boolean soundEnable, showLandscape;

    public RewardVodAdListener(String platformPosId, ADXiluRewardVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    @Override
    public void onAdError(AdErrorInfo error) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(error.getCode(), error.getMessage()));
        } else {
            onAdFailed(error.getCode(), error.getMessage());
        }
    }

    @Override
    public void onAdReady(RewardVideoAd rewardVideoAd) {
        // A null ad becomes the empty-ad error, sent to the strategy when one is pending, else to
        // onAdFailed.
        if (rewardVideoAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        if (getAdListener() != null) {
            mAdInfo = new RewardVodAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(rewardVideoAd);
            mAdInfo.setAdListener((ADXiluRewardVodAdListener) getAdListener());
            if (mPreLoadAdStrategy != null) {
                MsAdBidding bidding = new MsAdBidding(rewardVideoAd);
                mPreLoadAdStrategy.onSuccess(bidding);
            } else {
                // This direct path sends onAdReceive only; the cache event comes later from
                // onVideoCached.
                getAdListener().onAdReceive(mAdInfo);
            }
        }
    }

    @Override
    public void onVideoCached(RewardVideoAd rewardVideoAd) {
        // Only reports while no strategy is pending, because in the preload path onAdReceive sends
        // onVideoCache itself.
        if (mPreLoadAdStrategy == null && getAdListener() != null && mAdInfo != null) {
            getAdListener().onVideoCache(mAdInfo);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (getAdListener() != null) {
            getAdListener().onReward(mAdInfo);
        }
    }

    /**
     * Releases and clears the strategy, then sends onAdReceive and onVideoCache together for
     * mAdInfo, or the empty-ad failure if onAdReady built nothing.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
                getAdListener().onVideoCache(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }
}
