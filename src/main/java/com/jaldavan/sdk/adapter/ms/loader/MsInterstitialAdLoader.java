/*
 * Loads interstitial ads from the ms network in one of three modes. loadAd is a direct request,
 * bid is a bidding preload set up by init, and parallelLoad is a parallel preload. The preload
 * modes set a PreLoadAdStrategy, which the InterstitialAdListener reports to. innerLoad then
 * either sends a request or, when the strategy and a listener already exist, tells that listener
 * to hand the preloaded ad to the caller. release tears down the listener, the strategy and the
 * SDK loader.
 */
package com.jaldavan.sdk.adapter.ms.loader;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.ms.listener.InterstitialAdListener;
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
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class MsInterstitialAdLoader implements ADXiluAdapterLoader<ADXiluInterstitialAd, ADXiluInterstitialAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluInterstitialAd mAd;

    private ADXiluAdapterParams mAdapterParams;

    private ADXiluInterstitialAdListener mAdListener;

    private InterstitialAdLoader interstitialAdLoader;

    private InterstitialAdListener mNativeListener;

    /**
     * Null for a direct loadAd. It is set by bid or parallelLoad and is not cleared by a later
     * loadAd, so that call takes the delivery branch in innerLoad.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluInterstitialAd ad, ADXiluAdapterParams adParams, ADXiluInterstitialAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = adParams;
        // Only the ad, params and listener are replaced; a strategy left from a preload decides
        // whether load requests anything new.
        this.mAdListener = listener;
        this.load();
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        if(mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        mAd = null;
        mAdapterParams = null;
        mAdListener = null;
        // The strategy is released here too, so a later loadAd on this object behaves as a direct
        // load with no preload reporting.
        if(mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if(interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
        }
    }

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String tag, ADXiluBidParams params) {
        // Saves the inputs for bid. If the ad or listener has an unexpected type, it is ignored
        // and the field keeps its previous value.
        if(params != null) {
            if(params.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if(params.getListener() instanceof ADXiluInterstitialAdListener) {
                this.mAdListener = (ADXiluInterstitialAdListener) params.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback bidManagerCallback) {
        // When init had no adapter params, the bid strategy receives a null position info.
        IBasePlatformPosInfo posInfo = null;
        if(this.mAdapterParams != null) {
            posInfo = this.mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(bidManagerCallback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String tag, ADXiluParallelCallback callback) {
        if(params != null) {
            if(params.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if(params.getListener() instanceof ADXiluInterstitialAdListener) {
                this.mAdListener = (ADXiluInterstitialAdListener) params.getListener();
            }
            // The strategy has to be in place before load, because the listener created there is
            // bound to whatever strategy exists at that point.
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            load();
        }else {
            // With no params, the callback gets an immediate failure tagged "ms" and nothing is
            // loaded.
            callback.onFailed("ms", "\u5e76\u884c\u8bf7\u6c42\u53c2\u6570\u9519\u8bef");
        }
    }

    private void load() {
        this.innerLoad();
    }

    private void innerLoad() {

        // Leaves without any callback when the ad counts as released or a needed param or the
        // listener is missing, so the caller gets no failure from this path.
        if(ADXiluAdUtil.isReleased(mAd) || mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null || mAdListener == null) {
            return;
        }

        // A second call after a preload reaches this branch and reuses the listener that already
        // holds the ad instead of requesting again.
        if(mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
        }else {
            String platformPosId = mAdapterParams.getPlatformPosInfo().getPlatformPosId();
            mNativeListener = new InterstitialAdListener(platformPosId, mAdListener, mPreLoadAdStrategy);


            String ms_placementId = AdPositionUtil.parsePlatformPosId(platformPosId);
            // The slot carries the parsed placement id and the ad's mute setting, with
            // setIsClickToClose set to true.
            MsAdSlot msAdSlot = new MsAdSlot.Builder()
                    .setPid(ms_placementId)
                    .setVideoMute(mAd.isMute())
                    .setIsClickToClose(true)
                    .build();
            // The listener is passed to the loader here, so all SDK callbacks for this request go
            // to mNativeListener.
            interstitialAdLoader = new InterstitialAdLoader(mAd.getActivity(), msAdSlot, mNativeListener);
            interstitialAdLoader.loadAd();

        }
    }

}
