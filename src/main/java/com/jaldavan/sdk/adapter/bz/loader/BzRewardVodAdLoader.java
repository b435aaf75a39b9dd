/*
 * Loads a rewarded video ad from the com.beizi.fusion library for the ADXilu framework. Entry is
 * loadAd directly, init then bid, or parallelLoad. Each stores mAd, mAdapterParams and mAdListener
 * and then calls load(), which checks them before innerLoad. innerLoad builds RewardedVideoAd with
 * a BzRewardVodAdListener. It also copies any user id and custom text from the reward extras onto
 * the ad for server-side checks, then starts loading. bid and parallelLoad set a PreLoadAdStrategy
 * first. With a strategy and a listener both present, a later load replays onAdReceive rather than
 * requesting again.
 */
package com.jaldavan.sdk.adapter.bz.loader;

import android.text.TextUtils;

import com.beizi.fusion.RewardedVideoAd;
import com.jaldavan.sdk.ad.ADXiluRewardVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BzRewardVodAdListener;
import com.jaldavan.sdk.adapter.bz.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class BzRewardVodAdLoader implements ADXiluAdapterLoader<ADXiluRewardVodAd,
        ADXiluRewardVodAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluRewardVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluRewardVodAdListener mAdListener;
    /**
     * Created on the first real load and kept so a later load after a preload can replay the
     * result on it.
     */
    private BzRewardVodAdListener mNativeListener;
    private RewardedVideoAd mNativeAd;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void loadAd(ADXiluRewardVodAd xiluRewardVodAd, ADXiluAdapterParams adapterParams,
                       ADXiluRewardVodAdListener xiluRewardVodAdListener) {
        mAd = xiluRewardVodAd;
        mAdapterParams = adapterParams;
        mAdListener = xiluRewardVodAdListener;
        load();
    }

    @Override
    public void release() {
        // The ad is destroyed first, then the listener and strategy are released. All fields are
        // cleared, so a later load() fails the parameter check and sends nothing.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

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
     * Only stores state; platformPosInfo and productType are not read. A mismatched ad or listener
     * type leaves that field as it was.
     */
    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String productType, ADXiluBidParams xiluBidParams) {
        if (xiluBidParams != null) {
            if (xiluBidParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) xiluBidParams.getXiluAd();
            }
            mAdapterParams = xiluBidParams.getAdapterParams();
            if (xiluBidParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) xiluBidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback xiluBidAdapterCallback) {
        IBasePlatformPosInfo bidPlatformPosInfo = mAdapterParams != null ?
                mAdapterParams.getPlatformPosInfo() : null;
        // Set before load() because innerLoad passes the strategy into the listener's constructor.
        // Without an earlier init, mAdapterParams is null and nothing loads.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(xiluBidAdapterCallback, bidPlatformPosInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams xiluPreLoadParams, String productType,
                             ADXiluParallelCallback xiluBidAdapterCallback) {
        if (xiluPreLoadParams != null) {
            if (xiluPreLoadParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                mAd = (ADXiluRewardVodAd) xiluPreLoadParams.getXiluAd();
            }
            mAdapterParams = xiluPreLoadParams.getAdapterParams();
            if (xiluPreLoadParams.getListener() instanceof ADXiluRewardVodAdListener) {
                mAdListener = (ADXiluRewardVodAdListener) xiluPreLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(xiluBidAdapterCallback);
            load();
        } else {
            // Null params are reported to the callback as a failure tagged "bz" and no load is
            // tried.
            xiluBidAdapterCallback.onFailed("bz", "并行请求参数错误");
        }
    }

    private void load() {
        if (ADXiluAdUtil.isReleased(mAd)) {
            return;
        }

        // If any of these four is missing, the method returns without a request or a callback.
        if (mAdapterParams != null && mAdapterParams.getPlatform() != null
                && mAdapterParams.getPlatformPosInfo() != null && mAdListener != null) {
            innerLoad(mAd,
                    mAdapterParams.getPlatformPosInfo(),
                    mAdListener);
        }
    }

    private void innerLoad(ADXiluRewardVodAd ad, IBasePlatformPosInfo platformPosInfo,
                           ADXiluRewardVodAdListener listener) {
        // After a bid or parallel preload the ad is already loaded, so the existing listener is
        // told it was received again and no new RewardedVideoAd is made.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }

        // The library gets the parsed id, while the listener keeps the unparsed platform position
        // id.
        String bzPlatformPosId = AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId());
        mNativeListener = new BzRewardVodAdListener(platformPosInfo.getPlatformPosId(),
                listener, mPreLoadAdStrategy);

        mNativeAd = new RewardedVideoAd(ad.getActivity(), bzPlatformPosId, mNativeListener, 10000, 1);

        ADXiluExtraParams localExtraParams = ad.getLocalExtraParams();
        // Both reward fields are optional. Each is set only when TextUtils.isEmpty is false, so
        // null or "" leaves the ad's own default in place.
        if (localExtraParams != null && localExtraParams.getRewardExtra() != null) {
            //激励视频服务端验证与用户ID
            String userId = localExtraParams.getRewardExtra().getUserId();
            if (mNativeAd != null && !TextUtils.isEmpty(userId)) {
                mNativeAd.setUserId(userId);
            }

            //服务端验证自定义信息
            String custom = localExtraParams.getRewardExtra().getCustom();
            if (mNativeAd != null && !TextUtils.isEmpty(custom)) {
                mNativeAd.setExtra(custom);
            }
        }

        // The ad is set on the listener after construction and before loadAd(), so it is there by
        // the time load callbacks arrive.
        mNativeListener.setNativeAd(mNativeAd);
        mNativeAd.loadAd();
    }
}
