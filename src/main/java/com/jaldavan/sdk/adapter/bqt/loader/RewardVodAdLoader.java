/*
 * Loads a Baidu rewarded video ad for the host SDK's ADXiluRewardVodAd through one of three paths:
 * a direct loadAd, the bidding pair of init then bid, or a parallel preload through parallelLoad.
 * Each path stores the host ad, adapter parameters and listener in shared fields and then calls
 * load, which checks them and hands off to innerLoad. innerLoad builds the RewardVideoAd together
 * with a RewardVodAdListener bridge. The bidding and parallel paths also install a
 * PreLoadAdStrategy that the bridge receives. release tears down the bridge and the strategy and
 * clears every field.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.jaldavan.sdk.ad.ADXiluRewardVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.RewardVodAdListener;
import com.jaldavan.sdk.adapter.bqt.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.utils.AdPositionUtil;
import com.jaldavan.sdk.adapter.bqt.utils.RequestParametersUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 激励视频广告加载器
 */
public class RewardVodAdLoader implements ADXiluAdapterLoader<ADXiluRewardVodAd, ADXiluRewardVodAdListener>, ADXiluBidManager, ParallelAdLoadController {

    /**
     * Host-side inputs shared by all entry paths; loadAd, init or parallelLoad fill them, and
     * release sets them back to null.
     */
    private ADXiluRewardVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluRewardVodAdListener mAdListener;

    /**
     * Baidu-side objects built in innerLoad. mPreLoadAdStrategy stays null on a plain loadAd,
     * while bid or parallelLoad set it, and it decides whether a repeat load reuses the existing
     * bridge.
     */
    private RewardVideoAd mNativeAd;
    private RewardVodAdListener mNativeListener;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluRewardVodAd ad, ADXiluAdapterParams adapterParams, ADXiluRewardVodAdListener adListener) {
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = adListener;
        load();
    }

    @Override
    public void release() {
        // The bridge and strategy get their own release calls before their references are dropped,
        // so no callback still holds them.
        mNativeAd = null;
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        mAd = null;
        mAdapterParams = null;
        mAdListener = null;
    }

    /**
     * 竞价请求，初始化参数
     **/
    @Override
    public void init(IBasePlatformPosInfo reqInfo, String adPayload, ADXiluBidParams bidParams) {
        // A host ad or listener of the wrong type, or a null one, is skipped and the field keeps
        // its earlier value. mAdapterParams is overwritten even when it is null.
        if (bidParams != null) {
            if (bidParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) bidParams.getListener();
            }
        }
    }

    /**
     * 竞价请求
     **/
    @Override
    public void bid(ADXiluBidAdapterCallback adBidAdapterCallback) {
        // bid reads mAdapterParams, so init must run first; without it the strategy receives null
        // position info and load returns early.
        IBasePlatformPosInfo platformPosInfo = mAdapterParams != null ? mAdapterParams.getPlatformPosInfo() : null;
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(adBidAdapterCallback, platformPosInfo);
        load();
    }

    /**
     * 并行请求
     **/
    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String adPayload, ADXiluParallelCallback adParallelCallback) {
        // A null preLoadParams fails at once through the callback, with "bqt" as the platform tag;
        // otherwise the fields are refreshed before the parallel strategy is installed.
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) preLoadParams.getXiluAd();
            }
            mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) preLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(adParallelCallback);
            load();
        } else {
            adParallelCallback.onFailed("bqt", "并行请求参数错误");
        }
    }

    /**
     * Any failed check returns without a request and without calling the listener or the strategy.
     */
    private void load() {
        if (ADXiluAdUtil.isReleased(mAd)) return;
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null || mAdapterParams.getPlatformPosInfo() == null) return;
        if (mAdListener == null) return;
        innerLoad(mAd, mAdapterParams.getPlatformPosInfo(), mAdListener);
    }

    private void innerLoad(ADXiluRewardVodAd rewardVodAd, IBasePlatformPosInfo platformPosInfo, ADXiluRewardVodAdListener listener) {
        // When a preload strategy exists and a bridge was already built, for example loadAd after
        // a successful bid, the existing bridge's onAdReceive runs instead of a second native
        // request.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        mNativeListener = new RewardVodAdListener(platformPosInfo.getPlatformPosId(), listener, mPreLoadAdStrategy);
        mNativeAd = new RewardVideoAd(rewardVodAd.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mNativeListener);
        mNativeAd.setShowDialogOnSkip(true);
        mNativeAd.setDownloadAppConfirmPolicy(RequestParametersUtil.a());
        ADXiluExtraParams extraParams = rewardVodAd.getLocalExtraParams();
        // TextUtils.isEmpty treats both null and "" as empty, so a userId of "" leaves the native
        // user id unset; the custom extra is handled the same way.
        if (extraParams != null && extraParams.getRewardExtra() != null) {
            String userId = extraParams.getRewardExtra().getUserId();
            if (mNativeAd != null && !TextUtils.isEmpty(userId)) mNativeAd.setUserId(userId);
            String extraInfo = extraParams.getRewardExtra().getCustom();
            if (mNativeAd != null && !TextUtils.isEmpty(extraInfo)) mNativeAd.setExtraInfo(extraInfo);
        }
        // The ad exists only after the constructor that needed the bridge, so it is handed back to
        // the bridge here, before load() starts.
        mNativeListener.setNativeAd(mNativeAd);
        mNativeAd.load();
    }

    /**
     * Does nothing, so pausing has no effect on a pending request or on the native ad.
     */
    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
