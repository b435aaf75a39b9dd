/*
 * Adapts the third-party SplashAdLoader to this SDK's splash loader, bid manager and parallel-load
 * contracts. parallelLoad, init and loadAd fill the shared ad, params and listener fields, and bid
 * and parallelLoad also install a PreLoadAdStrategy. load requires a live ad with a container and
 * complete params before handing off to innerLoad. If a strategy and a listener already exist,
 * innerLoad reuses that listener. Otherwise it creates a SplashAdListener, configures skipping,
 * sizes the slot to the screen or the caller's ad size and starts the SDK loader. release frees
 * only the listener and strategy.
 */
package com.jaldavan.sdk.adapter.ms.loader;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.ms.listener.SplashAdListener;
import com.jaldavan.sdk.adapter.ms.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.utils.AdPositionUtil;
import com.jaldavan.sdk.adapter.ms.utils.UIUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 美数ad加载器
 * -- 开屏 --
 */
public class MsSplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluSplashAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluSplashAdListener mAdListener;

    /**
     * Created once per request in innerLoad; while a strategy is set, a later load reuses it
     * instead of requesting again.
     */
    private SplashAdListener mNativeListener;

    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void parallelLoad(ADXiluPreLoadParams loadParams, String cacheKey, ADXiluParallelCallback controller) {
        if (loadParams != null) {
            if (loadParams.getXiluAd() instanceof ADXiluSplashAd) {
                // A wrong-typed ad or listener is ignored and the earlier value kept; the params
                // are copied even if null.
                mAd = (ADXiluSplashAd) loadParams.getXiluAd();
            }
            mAdapterParams = loadParams.getAdapterParams();
            if (loadParams.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) loadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(controller);
            load();
        } else {
            // With null loadParams nothing loads, and the controller receives the failure.
            controller.onFailed("ms", "并行请求参数错误");
        }
    }

    @Override
    public void init(IBasePlatformPosInfo posInfo, String cacheKey, ADXiluBidParams bidParams) {
        if (bidParams != null) {
            if (bidParams.getXiluAd() instanceof ADXiluSplashAd) {
                mAd = (ADXiluSplashAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // Relies on init having set mAdapterParams; otherwise the strategy is created but load
        // returns at its params check.
        IBasePlatformPosInfo posInfo = null;
        if (mAdapterParams != null) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        load();
    }

    @Override
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener listener) {
        // The strategy is not reset here, so a loadAd after bid or parallelLoad goes to the reuse
        // branch once a listener exists.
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

        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    private void load() {
        // A splash request needs a container; without one, load returns without any callback.
        if (ADXiluAdUtil.isReleased(mAd) || mAd.getContainer() == null) {
            return;
        }
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null || mAdListener == null) {
            return;
        }
        ADXiluSplashAd adAd = mAd;
        ADXiluAdapterParams adapterParams = mAdapterParams;
        IBasePlatformPosInfo platformPosInfo = mAdapterParams.getPlatformPosInfo();
        ADXiluSplashAdListener listener = mAdListener;
        innerLoad(adAd, adapterParams, platformPosInfo, listener);
    }

    private void innerLoad(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, IBasePlatformPosInfo platformPosInfo, ADXiluSplashAdListener listener) {
        // Reuse branch: a second load after a bid or parallel load calls onAdReceive on the
        // existing listener and starts no SDK request.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        String platformPosId = adapterParams.getPlatformPosInfo().getPlatformPosId();

        mNativeListener = new SplashAdListener(platformPosId, listener, mPreLoadAdStrategy);

        // Both skip settings are written onto the ad object on every new request, before the slot
        // is built.
        ad.setAutoSkip(true);
        ad.setAllowCustomSkipView(true);

        ADXiluExtraParams extraParams = ad.getLocalExtraParams();
        // Width and height default to the screen size, and each positive dimension of the local
        // extra ad size overrides its own default; an ad size 1080 wide and 0 high gives width
        // 1080 and the screen's height.
        int adWidth = UIUtil.getScreenWidth(ad.getActivity());
        int adHeight = UIUtil.getScreenHeight(ad.getActivity());
        if (extraParams != null && extraParams.getAdSize() != null) {
            ADXiluAdSize adSize = extraParams.getAdSize();
            if (adSize.getWidth() > 0) {
                adWidth = adSize.getWidth();
            }
            if (adSize.getHeight() > 0) {
                adHeight = adSize.getHeight();
            }
        }
        // The fetch count from the adapter params goes into the slot, and the skip button is
        // explicitly kept visible.
        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()))
                .setFetchCount(adapterParams.getCount())
                .setWidth(adWidth).setHeight(adHeight)
                .setIsHideSkipBtn(false)
                .build();

        // The loader is only a local, so this class holds no reference to it after loadAd returns;
        // the 5000 argument is passed to SplashAdLoader as is.
        SplashAdLoader adLoader = new SplashAdLoader(ad.getActivity(), adSlot, mNativeListener,5000);
        adLoader.loadAd();
    }
}
