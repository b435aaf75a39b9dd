/*
 * Receives the ad SDK's reward-video callbacks and hands each one on through the main-thread
 * handler, either to a preload strategy or straight to the app listener. With a strategy, load
 * errors and loaded ads go to it and cache events are ignored; without one, errors reach
 * onAdFailed and a loaded ad goes through deliverAd. deliverAd drops the strategy, wraps the
 * stored ad and reports it to the listener. release clears the handler, so callbacks arriving
 * afterwards post nothing.
 */
package com.jaldavan.sdk.adapter.csj.listener;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.csj.data.RewardVodAdInfo;
import com.jaldavan.sdk.adapter.csj.strategy.AdError;
import com.jaldavan.sdk.adapter.csj.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * @Title: RewardVodAdListener
 * @Description: 穿山甲激励视频广告监听回调
 */

public class RewardVodAdListener extends BaseAdListener<ADXiluRewardVodAdListener> implements TTAdNative.RewardVideoAdListener{

    /**
     * 处理回调的handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 要展示的广告对象
     */
    private RewardVodAdInfo mAdInfo;
    /**
     * 缓存的广告接口
     */
    private TTRewardVideoAd mTTVideoAd;
    /**
     * 预加载广告策略
     */
    private volatile PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Set when the cache event arrives without a strategy, so deliverAd can still report caching
     * if that event came before mAdInfo existed.
     */
    private boolean mVideoCached;

    public RewardVodAdListener(String posId, ADXiluRewardVodAdListener listener, PreLoadAdStrategy preAdStrategy){
        super(posId, listener);
        this.mPreLoadAdStrategy = preAdStrategy;
    }

    /**
     * 广告加载失败回调
     * @param code - 错误码
     * @param err - 错误信息
     */
    @Override
    public void onError(int code, String err) {
        // A null handler means release has run, so the callback is dropped.
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The strategy is checked when the runnable runs, not when it is posted, so a
                    // strategy cleared by deliverAd in between is not used.
                    if (mPreLoadAdStrategy != null) {
                        mPreLoadAdStrategy.onError(new AdError(code, err));
                    } else {
                        onAdFailed(code, err);
                    }
                }
            });
        }
    }

    /**
     * 广告数据回调
     * @param ad - 广告接口
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored before posting so that deliverAd, possibly called later through the strategy,
        // finds the ad.
        mTTVideoAd = ad;
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mPreLoadAdStrategy != null) {
                    mPreLoadAdStrategy.onSuccess(ad);
                } else {
                    deliverAd();
                }
            });
        }
    }
    /**
     * Left empty; caching is handled only in the overload that receives the ad.
     */
    @Override
    public void onRewardVideoCached() {}

    /**
     * 广告缓存成功回调
     * @param ad - 广告接口
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // With a strategy this event is ignored, and deliverAd reports caching right after
        // onAdReceive instead.
        if(mPreLoadAdStrategy == null) {
            Handler mHandler = this.mHandler;
            if (mHandler != null) {
                mHandler.post(() -> {
                    mVideoCached = true;
                    // If deliverAd has not built mAdInfo yet, only the flag remains for it to use.
                    if (getAdListener() == null || mAdInfo == null) return;
                    getAdListener().onVideoCache(mAdInfo);
                });
            }
        }
    }

    /**
     * 释放广告对象与回调
     */
    @Override
    public void release() {
        super.release();
        ADXiluBaseAdInfo mAdInfo = this.mAdInfo;
        if (mAdInfo != null) {
            mAdInfo.release();
            this.mAdInfo = null;
        }
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            // A null token removes every pending runnable, so no queued delivery or error runs
            // after release.
            mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        if (mTTVideoAd != null) {
            mTTVideoAd = null;
        }
    }

    //分发广告数据并回调结果
    public void deliverAd() {
        // Captured before the strategy is cleared so the posted runnable still knows one was used.
        boolean preLoaded = mPreLoadAdStrategy != null;
        if(mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        Handler mHandler = this.mHandler;
        if (mHandler != null) {
            mHandler.post(() -> {
                // Without a stored ad, the listener gets a failure with the empty-ad error code
                // instead of an ad.
                if (mTTVideoAd == null) {
                    onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                    return;
                }
                if (getAdListener() != null) {
                    // The wrapper takes the platform position id, the stored SDK ad and the app
                    // listener.
                    mAdInfo = new RewardVodAdInfo(getPlatformPosId());
                    mAdInfo.setAdapterAdInfo(mTTVideoAd);
                    mAdInfo.setAdListener(getAdListener());
                    getAdListener().onAdReceive(mAdInfo);
                    // Without a strategy onRewardVideoCached() sends it, unless it came before mAdInfo.
                    if (preLoaded || mVideoCached) getAdListener().onVideoCache(mAdInfo);
                }
            });
        }
    }
}
