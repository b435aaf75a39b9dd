/*
 * Adapts the third-party RewardVideoLoader to this SDK's reward-video loader, bid manager and
 * parallel-load contracts. loadAd, init and parallelLoad fill the shared ad, params and listener
 * fields, and bid and parallelLoad also install a PreLoadAdStrategy before loading. load checks
 * those fields and hands them to innerLoad. innerLoad creates one RewardVodAdListener and one SDK
 * loader or, when a strategy and a listener already exist, reuses the listener and sends no
 * request. release frees the listener and strategy, clears the fields and destroys the SDK loader.
 */
package com.jaldavan.sdk.adapter.ms.loader;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.jaldavan.sdk.ad.ADXiluRewardVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.ms.listener.RewardVodAdListener;
import com.jaldavan.sdk.adapter.ms.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;

/**
 * 美数ad加载器
 * -- 激励视频 --
 */
public class MsRewardVodAdLoader implements ADXiluAdapterLoader<ADXiluRewardVodAd, ADXiluRewardVodAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluRewardVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluRewardVodAdListener mAdListener;

    /**
     * Wraps mAdListener and the strategy for the SDK; when it exists alongside a strategy, a
     * request has already been made.
     */
    private RewardVodAdListener mNativeListener;

    private PreLoadAdStrategy mPreLoadAdStrategy;

    /**
     * Kept so release can destroy the SDK loader; each new request replaces it.
     */
    private RewardVideoLoader rewardVideoLoader;

    @Override
    public void loadAd(ADXiluRewardVodAd ad, ADXiluAdapterParams adapterParams, ADXiluRewardVodAdListener listener) {
        // loadAd leaves mPreLoadAdStrategy untouched, so after bid or parallelLoad a loadAd call
        // reuses the existing listener instead of requesting again.
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = listener;

        load();
    }

    @Override
    public void release() {
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }

        mAd = null;
        mAdapterParams = null;
        mAdListener = null;

        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }

        // The SDK loader is destroyed after the listener and the strategy have been released.
        if(rewardVideoLoader != null) {
            rewardVideoLoader.destroy();
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void init(IBasePlatformPosInfo posInfo, String cacheKey, ADXiluBidParams bidParams) {
        if (bidParams != null) {
            // A wrong-typed ad or listener is skipped and the earlier value kept, while the params
            // are copied as given; init is needed before bid, because bid and load read these
            // fields.
            if (bidParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // Without a prior init, posInfo is null; the strategy is created anyway, and load then
        // returns silently at its params check.
        IBasePlatformPosInfo posInfo = null;
        if (mAdapterParams != null) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams loadParams, String cacheKey, ADXiluParallelCallback controller) {
        if (loadParams != null) {
            if (loadParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) loadParams.getXiluAd();
            }
            mAdapterParams = loadParams.getAdapterParams();
            if (loadParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) loadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(controller);
            load();
        } else {
            // With null loadParams nothing loads, and the failure is reported to the controller.
            controller.onFailed("ms", "并行请求参数错误");
        }
    }

    /**
     * A null or released mAd, or a missing param, platform, position info or listener returns
     * without notifying anyone.
     */
    private void load() {
        if (mAd == null || mAd.isReleased()) {
            return;
        }

        if (mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null || mAdListener == null) {
            return;
        }

        // The checked fields are copied into locals and passed on, so innerLoad works on the same
        // set of values that load just validated.
        ADXiluRewardVodAd adAd = mAd;
        ADXiluAdapterParams adapterParams = mAdapterParams;
        IBasePlatformPosInfo platformPosInfo = mAdapterParams.getPlatformPosInfo();
        ADXiluRewardVodAdListener listener = mAdListener;
        innerLoad(adAd, adapterParams, platformPosInfo, listener);
    }

    private void innerLoad(ADXiluRewardVodAd ad, ADXiluAdapterParams adapterParams, IBasePlatformPosInfo platformPosInfo, ADXiluRewardVodAdListener listener) {
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        // This id matches the one on platformPosInfo, because load took platformPosInfo from these
        // same params.
        String platformPosId = adapterParams.getPlatformPosInfo().getPlatformPosId();

        mNativeListener = new RewardVodAdListener(platformPosId, listener, mPreLoadAdStrategy);

        ad.getLocalExtraParams();

        // The slot sets only the pid and mute flag, with no fetch count, unlike the native and
        // splash loaders; mute is read from mAd, which is the same object as ad here.
        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()))
                .setVideoMute(mAd.isMute())
                .build();

        // The SDK loader is built from the ad's activity rather than a plain context.
        rewardVideoLoader = new RewardVideoLoader(ad.getActivity(), adSlot, mNativeListener);
        rewardVideoLoader.loadAd();
    }
}
