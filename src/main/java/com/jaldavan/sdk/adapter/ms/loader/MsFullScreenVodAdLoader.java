/*
 * Loads full-screen video ads from the ms network in one of three modes. loadAd is a direct load,
 * bid is a bidding preload after init, and parallelLoad is a parallel preload. The two preload
 * modes install a PreLoadAdStrategy, which the FullScreenVodAdListener reports results to. All
 * modes meet in load, which checks the stored state, and innerLoad, which either starts a network
 * request or, on a repeat call while preloading, makes the existing listener deliver the ad it
 * already holds.
 */
package com.jaldavan.sdk.adapter.ms.loader;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.ms.listener.FullScreenVodAdListener;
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

public class MsFullScreenVodAdLoader implements ADXiluAdapterLoader<ADXiluFullScreenVodAd, ADXiluFullScreenVodAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluFullScreenVodAd mAd;

    private ADXiluAdapterParams mAdapterParams;

    private ADXiluFullScreenVodAdListener mAdListener;

    private FullScreenVideoAdLoader videoAdLoader;

    private FullScreenVodAdListener mNativeListener;

    /**
     * Null for a plain loadAd. Once bid or parallelLoad sets it, it stays set through a later
     * loadAd, so that call goes down the delivery branch of innerLoad.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluFullScreenVodAd ad, ADXiluAdapterParams adParams, ADXiluFullScreenVodAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = adParams;
        // loadAd overwrites the ad, params and listener but keeps any strategy, so after a won bid
        // it delivers the preloaded ad instead of requesting a new one.
        this.mAdListener = listener;
        load();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // The native listener is released and cleared here, so a later load must create a fresh
        // listener and make a new request.
        if(mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        mAd = null;
        mAdapterParams = null;
        mAdListener = null;
        if(videoAdLoader != null) {
            videoAdLoader.destroy();
        }
    }

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String tag, ADXiluBidParams params) {
        // Stores the bid inputs for the later bid call. If a value has the wrong type, the cast is
        // skipped and the earlier field value stays as it was.
        if(params != null) {
            if(params.getXiluAd() instanceof ADXiluFullScreenVodAd) {
                this.mAd = (ADXiluFullScreenVodAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if(params.getListener() instanceof ADXiluFullScreenVodAdListener) {
                this.mAdListener = (ADXiluFullScreenVodAdListener) params.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback bidManagerCallback) {
        IBasePlatformPosInfo posInfo = null;
        // posInfo stays null when init got no params, and the bid strategy is built with that
        // null.
        if(this.mAdapterParams != null) {
            posInfo = this.mAdapterParams.getPlatformPosInfo();
        }
        // The strategy must exist before load, so the new listener reports to it instead of to the
        // caller.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(bidManagerCallback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String tag, ADXiluParallelCallback callback) {
        if(params != null) {
            if(params.getXiluAd() instanceof ADXiluFullScreenVodAd) {
                this.mAd = (ADXiluFullScreenVodAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if(params.getListener() instanceof ADXiluFullScreenVodAdListener) {
                this.mAdListener = (ADXiluFullScreenVodAdListener) params.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            load();
        }else {
            // Null params fail at once with the fixed source tag "ms", and no load is attempted.
            callback.onFailed("ms", "\u5e76\u884c\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
        }
    }

    private void load() {
        // If the ad is missing or released, the params are incomplete or there is no listener,
        // nothing is requested and no callback of any kind fires.
        if(mAd != null && !mAd.isReleased() && mAdapterParams != null && mAdapterParams.getPlatform() != null
                && mAdapterParams.getPlatformPosInfo() != null && mAdListener != null) {
            this.innerLoad(mAd, mAdapterParams, mAdapterParams.getPlatformPosInfo(), mAdListener);
        }
    }

    private void innerLoad(ADXiluFullScreenVodAd ad, ADXiluAdapterParams adapterParams, IBasePlatformPosInfo posInfo, ADXiluFullScreenVodAdListener adListener) {
        // Having both the strategy and a listener means an earlier preload has already run. The
        // second call reuses that listener rather than issuing another network request.
        if(mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
        }else {
            String platformPosId = adapterParams.getPlatformPosInfo().getPlatformPosId();
            mNativeListener = new FullScreenVodAdListener(platformPosId, adListener, mPreLoadAdStrategy);
            // The network placement id comes from parsing the platform position id with
            // AdPositionUtil, not from the raw id.
            String placementId = AdPositionUtil.parsePlatformPosId(posInfo.getPlatformPosId());
            MsAdSlot msAdSlot = new MsAdSlot.Builder().setPid(placementId).build();
            // The listener goes into the loader, so every SDK callback for this request reaches
            // mNativeListener.
            videoAdLoader = new FullScreenVideoAdLoader(ad.getActivity(), msAdSlot, mNativeListener);
            videoAdLoader.loadAd();
        }
    }
}
