/*
 * Bridges the ad SDK's rewarded-video callbacks to an ADXiluRewardVodAdListener. A successful load
 * builds a RewardVideoAdInfo from the ad given to setNativeAd. It then either passes a bidding
 * wrapper to the preload strategy or delivers the info through onAdReceive. Show, click, close,
 * completion and reward events forward that info only when both it and the listener exist. A
 * reward marks the info with a verification flag before it is reported.
 */
package com.jaldavan.sdk.adapter.bz.listener;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.BzRewardVideoAdBidding;
import com.jaldavan.sdk.adapter.bz.data.RewardVideoAdInfo;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.HashMap;

public class BzRewardVodAdListener extends BaseAdListener<ADXiluRewardVodAdListener> implements RewardedVideoAdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private RewardedVideoAd mNativeAd;
    private RewardVideoAdInfo mAdInfo;

    public BzRewardVodAdListener(String platformPosId, ADXiluRewardVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Must run before the load completes; a null ad at that point is reported as an empty ad.
     */
    public void setNativeAd(RewardedVideoAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (mNativeAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        // The info is built and given the wrapped listener before the listener null check, so it
        // exists even when no listener is set.
        mAdInfo = new RewardVideoAdInfo(getPlatformPosId());
        mAdInfo.setAdapterAdInfo(mNativeAd);
        mAdInfo.setAdListener(getAdListener());
        if (getAdListener() != null) {
            if (mPreLoadAdStrategy != null) {
                BzRewardVideoAdBidding rewardVideoAdBidding = new BzRewardVideoAdBidding(mNativeAd);
                mAdInfo.onBidding(rewardVideoAdBidding);
                mPreLoadAdStrategy.onSuccess(rewardVideoAdBidding);
            } else {
                onAdReceive();
            }
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The SDK's integer is not passed on; both branches report code -1 with the same message.
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(-1, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25"));
        } else {
            onAdFailed(-1, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
        }
    }

    @Override
    public void onRewardedVideoAdShown() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onRewardedVideoClick() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onRewardedVideoComplete() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onVideoComplete(mAdInfo);
        }
    }

    @Override
    public void onRewarded() {
        if (getAdListener() != null && mAdInfo != null) {
            // Each reward builds a new map holding rewardVerify = true and sets it on the info
            // before onReward, so the listener reads the flag from the info.
            HashMap<String, Object> rewardMap = new HashMap<>();
            rewardMap.put("rewardVerify", true);
            mAdInfo.setRewardMap(rewardMap);
            getAdListener().onReward(mAdInfo);
        }
    }

    /**
     * Releases and drops the strategy and reports receipt, then calls onVideoCache when the info
     * reports ready. No info means an empty-ad failure.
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
                    getAdListener().onVideoCache(mAdInfo);
                }
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }
}
