/*
 * Loads interstitial ads through UnifiedInterstitialAD along three paths that share one load
 * routine. The paths are a direct loadAd, bidding (init stores the inputs and bid later starts the
 * load), and parallel preloading. Each path stores the ad, adapter params and listener in fields.
 * load checks those fields, and innerLoad builds the platform listener and ad object, tagged with
 * the preload strategy chosen by bid or parallelLoad. A direct load uses whatever strategy is
 * stored, which is null if bid or parallelLoad never ran. Once a strategy and a listener both
 * exist, later loads call reload on that listener instead of building a new ad. release tears
 * everything down and clears the stored inputs.
 */
package com.jaldavan.sdk.adapter.gdt.loader;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.InterstitialAdListener;
import com.jaldavan.sdk.adapter.gdt.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class InterstitialAdLoader implements ADXiluAdapterLoader<ADXiluInterstitialAd, ADXiluInterstitialAdListener>,
        ADXiluBidManager, ParallelAdLoadController {

    /**
     * This is set by bid and parallelLoad and cleared by release, and it decides whether innerLoad
     * reloads or rebuilds.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private UnifiedInterstitialAD mNativeAd;
    private InterstitialAdListener mNativeListener;

    private ADXiluInterstitialAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluInterstitialAdListener mAdListener;

    @Override
    public void loadAd(ADXiluInterstitialAd ad, ADXiluAdapterParams adapterParams, ADXiluInterstitialAdListener listener) {
        // Storing the inputs in fields lets the direct path share load with the bid and parallel
        // paths.
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = listener;
        load();
    }

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String ecpm, ADXiluBidParams bidParams) {
        if (bidParams != null) {
            if (bidParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                mAd = (ADXiluInterstitialAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // If init left no adapter params, the strategy gets null position info and load returns
        // before innerLoad.
        IBasePlatformPosInfo platformPosInfo = null;
        if (mAdapterParams != null) {
            platformPosInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, platformPosInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String ecpm, ADXiluParallelCallback parallelCallback) {
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                mAd = (ADXiluInterstitialAd) preLoadParams.getXiluAd();
            }
            mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) preLoadParams.getListener();
            }
            // The strategy is set after the inputs and before load, so innerLoad hands it to the
            // new listener.
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(parallelCallback);
            load();
        } else {
            // 加载参数异常
            parallelCallback.onFailed("gdt", "并行请求参数错误");
        }
    }

    private void load() {
        // These are the same checks as in the other loaders; failing input returns without any
        // callback.
        if (ADXiluAdUtil.isReleased(mAd)
                || mAdapterParams == null
                || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null
                || mAdListener == null) {
            return;
        }
        innerLoad(mAd, mAdListener, mAdapterParams.getPlatformPosInfo());

    }

    private void innerLoad(ADXiluInterstitialAd ad, final ADXiluInterstitialAdListener listener, IBasePlatformPosInfo adapterPlatformPosInfo) {
        // For example, calling bid twice makes the second call reload the existing listener
        // instead of creating a second ad object.
        if (mPreLoadAdStrategy != null && mNativeListener != null){
            mNativeListener.reload();
            return;
        }
        // The content size goes to the listener as well as deciding the load call below.
        mNativeListener = new InterstitialAdListener(adapterPlatformPosInfo.getPlatformPosId(), listener, adapterPlatformPosInfo.getContentSize(), mPreLoadAdStrategy);

        mNativeAd = new UnifiedInterstitialAD(ad.getActivity(), AdPositionUtil.parsePlatformPosId(adapterPlatformPosInfo.getPlatformPosId()), mNativeListener);
        // Muting follows the ad's own setting for both autoplay and the detail page, with autoplay
        // policy 0.
        VideoOption vo = new VideoOption.Builder()
                .setAutoPlayMuted(ad.isMute())
                .setDetailPageMuted(ad.isMute())
                .setAutoPlayPolicy(0).build();
        mNativeAd.setVideoOption(vo);
        // This is set before either load call, so the listener holds the ad object when loading
        // starts.
        mNativeListener.setNativeAd(mNativeAd);
        // content size 1 loads the in-screen ad, anything else the full-screen one
        if (1 == adapterPlatformPosInfo.getContentSize()) {
            mNativeAd.loadAD();
        } else {
            mNativeAd.loadFullScreenAD();
        }
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void release() {
        // After release, load returns early until new inputs arrive, and the next innerLoad builds
        // fresh objects because the listener is null.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        mAd = null;
        mAdapterParams = null;
        mAdListener = null;
        if (mPreLoadAdStrategy != null){
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
    }
}
