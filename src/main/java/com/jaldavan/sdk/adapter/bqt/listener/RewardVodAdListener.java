/*
 * Relays a Baidu rewarded video ad's load, show, click, close, completion, caching and reward
 * callbacks to the app's ADXiluRewardVodAdListener through a RewardVodAdInfo wrapper. The
 * RewardVideoAd must be handed in with setNativeAd before onAdLoaded fires, since the load step
 * wraps that stored object. While a PreLoadAdStrategy is set, load results and failures go to it
 * and download events are ignored. onAdReceive() then releases the strategy and reports the ad,
 * plus onVideoCache if it is already ready.
 */
package com.jaldavan.sdk.adapter.bqt.listener;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.bqt.data.RewardVodAdInfo;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdRewardVodAdBidding;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 激励视频
 * </pre>
 */
public class RewardVodAdListener extends
        BaseAdListener<ADXiluRewardVodAdListener>
        implements RewardVideoAd.RewardVideoAdListener {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RewardVideoAd mNativeAd;
    private RewardVodAdInfo mAdInfo;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    public RewardVodAdListener(String platformPosId,
                               ADXiluRewardVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Needed before the SDK calls onAdLoaded; otherwise the load is reported as an empty-ad
     * failure.
     */
    public void setNativeAd(RewardVideoAd rewardVideoAd) {
        this.mNativeAd = rewardVideoAd;
    }

    @Override
    public void onAdLoaded() {
        if (mNativeAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        } else {
            mAdInfo = new RewardVodAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(mNativeAd);
            // The wrapper is created and given the app listener even when that listener is null,
            // but the result below is only reported when one exists.
            mAdInfo.setAdListener(getAdListener());
            if (getAdListener() != null) {
                if (mPreLoadAdStrategy != null) {
                    // The same bidding object is recorded on the info and passed to the strategy.
                    BdRewardVodAdBidding adBidding = new BdRewardVodAdBidding(mNativeAd);
                    mAdInfo.onBidding(adBidding);
                    mPreLoadAdStrategy.onSuccess(adBidding);
                } else {
                    onAdReceive();
                }
            }
        }
    }

    /**
     * Clearing the strategy first lets later download callbacks reach the app instead of returning
     * early.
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
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onAdShow() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    /**
     * The float argument is not used; close is reported only once the info exists.
     */
    @Override
    public void onAdClose(float v) {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    /**
     * The SDK gives only a message, so both routes use code -1.
     */
    @Override
    public void onAdFailed(String message) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(-1, message));
        } else {
            onAdFailed(-1, message);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        if (getAdListener() != null && mAdInfo != null) {
            // onAdReceive was already sent by onAdReceive(), so only onVideoCache is sent here.
            getAdListener().onVideoCache(mAdInfo);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        if (mPreLoadAdStrategy != null) {
            return;
        }
        // Reports a cache failure with code -1 and message "unknown" through onVideoError, built
        // for this platform and position id.
        if (getAdListener() != null) {
            getAdListener().onVideoError(mAdInfo, ADXiluError.createError(getPlatform(),
                    getPlatformPosId(), -1, "unknown"));
        }
    }

    @Override
    public void playCompletion() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onVideoComplete(mAdInfo);
        }
    }

    @Override
    public void onAdSkip(float v) {

    }

    /**
     * <pre>
     *     desc   : 是否已奖励
     * </pre>
     */
    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // Each call replaces the info's reward map with a new one holding a single rewardVerify
        // entry, then notifies onReward.
        if (getAdListener() != null && mAdInfo != null) {
            HashMap<String, Object> mRewardMap = new HashMap<>();
            mRewardMap.put("rewardVerify", rewardVerify);
            mAdInfo.setRewardMap(mRewardMap);
            // 回调奖励信息
            getAdListener().onReward(mAdInfo);
        }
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
