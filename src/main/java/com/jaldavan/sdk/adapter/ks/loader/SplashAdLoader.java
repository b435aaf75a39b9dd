/*
 * Adapts the KsAdSDK splash-screen request to the XILU adapter, bid and parallel-load interfaces.
 * Each entry point stores the ad, adapter params and listener in fields, then goes through load().
 * load() either requests at once, if the SDK start callback has already succeeded, or asks
 * KsadInitManager to start the SDK with this object as the callback. onSuccess and onFail receive
 * that start result, and loadAd() checks the stored state and picks one of two request paths by
 * render type. When bid or parallelLoad has installed a preload strategy, failures go to that
 * strategy instead of straight to the ad listener.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.ks.listener.SplashAdListener;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.manager.KsadInitManager;
import com.jaldavan.sdk.adapter.ks.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ks.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ks.utils.KSPosIdUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 快手开屏广告实现
 */

public class SplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener>, ADXiluBidManager, ParallelAdLoadController, KsInitCallback {

    private ADXiluAdapterParams mAdapterParams;
    private ADXiluSplashAd mAd;
    private ADXiluSplashAdListener mAdListener;

    /**
     * SDK callback for the current request; it is kept between calls so that in preload mode a
     * second load replays its result instead of requesting again.
     */
    private SplashAdListener mNativeListener;
    /**
     * Set by bid or parallelLoad and left null for a plain loadAd; when present it receives errors
     * and is handed to each new SplashAdListener.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    /**
     * Becomes true on the first start success, so a repeated onSuccess does not issue a second
     * request and later loads skip SDK start.
     */
    private boolean initSuccess;

    public SplashAdLoader() {
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    /**
     * Only stores state and does not load. The ad and listener are replaced only when their
     * runtime types match, so a mismatched value keeps the previous one, while the adapter params
     * are always replaced, even by null.
     */
    @Override
    public void init(IBasePlatformPosInfo config, String bidInfo, ADXiluBidParams adParams) {
        if (adParams != null) {
            if (adParams.getXiluAd() instanceof ADXiluSplashAd) {
                mAd = (ADXiluSplashAd) adParams.getXiluAd();
            }
            mAdapterParams = adParams.getAdapterParams();
            if (adParams.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) adParams.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener adListener) {
        this.mAd = ad;
        this.mAdapterParams = adapterParams;
        this.mAdListener = adListener;
        load();
    }

    /**
     * Nulling both fields after release means a later load builds a fresh listener rather than
     * replaying a released one.
     */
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

    /**
     * Builds the bid strategy from params stored earlier, for example by init; if none were
     * stored, the strategy gets a null position info.
     */
    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        IBasePlatformPosInfo platformPosInfo = null;
        if (mAdapterParams != null) {
            platformPosInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, platformPosInfo);
        load();
    }

    /**
     * Like init but also installs a parallel strategy and starts loading; null params are reported
     * to the callback without loading.
     */
    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String bidInfo, ADXiluParallelCallback callback) {
        if (params != null) {
            if (params.getXiluAd() instanceof ADXiluSplashAd) {
                mAd = (ADXiluSplashAd) params.getXiluAd();
            }
            mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) params.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            load();
        } else {
            callback.onFailed("ks", "并行请求参数错误");
        }
    }

    /**
     * Called by KsadInitManager, either at once when the SDK is already started or from its start
     * callback.
     */
    @Override
    public void onSuccess() {
        if (initSuccess) return;
        initSuccess = true;
        loadAd();
    }

    /**
     * Start failure goes to the preload strategy when one exists, otherwise to the ad listener if
     * set; with neither, it is dropped.
     */
    @Override
    public void onFail(int code, String msg) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(code, msg));
        } else {
            if (mAdListener != null) {
                mAdListener.onAdFailed(new ADXiluError(code, msg));
            }
        }
    }

    private void load() {
        if (initSuccess) {
            //已初始化成功
            loadAd();
        } else {
            // May re-run SDK init when the configured appId differs from the SDK's; this happens
            // before the start callback is registered.
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    /**
     * Each check below returns without notifying anyone: a released ad, a missing container, or
     * missing params, platform, position info or listener all end the load silently.
     */
    private void loadAd() {
        if (!ADXiluAdUtil.isReleased(mAd)) {//页面销毁，不处理
            if (mAd.getContainer() == null) return;
        } else {
            return;
        }
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null) {
            return;
        }
        IBasePlatformPosInfo posInfo = mAdapterParams.getPlatformPosInfo();
        if (posInfo == null || mAdListener == null) return;
        int renderType = posInfo.getRenderType();
        // Render type 4 takes the path that never attaches splash extra data; every other value
        // goes through innerLoad.
        if (4 == renderType) {
            loadSplashWithoutExtras(mAdapterParams, mAdListener);
        } else {
            innerLoad(mAdapterParams, mAdListener);
        }
    }

    /**
     * Builds the listener before parsing the ID, so even a failed parse leaves mNativeListener
     * set. A parsed ID of 0 is treated as a parse failure and reported with code -1.
     */
    private void innerLoad(final ADXiluAdapterParams adapterParams, final ADXiluSplashAdListener adListener) {
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            //cache模式 & platformListener不为空 从缓存中获取platformListener，不再重新加载
            mNativeListener.onAdReceive();
            return;
        }
        String platformId = adapterParams.getPlatformPosInfo().getPlatformPosId();
        mNativeListener = new SplashAdListener(platformId, adListener, mPreLoadAdStrategy);
        long platformPosId = KSPosIdUtil.parsePlatformId(platformId);
        if (platformPosId == 0) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(-1, "广告位ID解析失败"));
            } else {
                adListener.onAdFailed(ADXiluError.createError("ks", platformId, -1, "广告位ID解析失败"));
            }
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(platformPosId);
        // Disabling shake in the ad's local extras disables both shake and rotate interactions on
        // the splash.
        if (mAd != null && mAd.getLocalExtraParams() != null && mAd.getLocalExtraParams().isAdShakeDisable()) {
            SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
            splashAdExtraData.setDisableShakeStatus(true);
            splashAdExtraData.setDisableRotateStatus(true);
            builder.setSplashExtraData(splashAdExtraData);
        }
        KsScene ksScene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, mNativeListener);
    }

    /**
     * Same flow as innerLoad, including the cached-listener replay and the ID check, but the scene
     * is built without SplashAdExtraData.
     */
    private void loadSplashWithoutExtras(ADXiluAdapterParams adapterParams, ADXiluSplashAdListener adListener) {
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            //cache模式 & platformListener不为空 从缓存中获取platformListener，不再重新加载
            mNativeListener.onAdReceive();
            return;
        }
        String platformId = adapterParams.getPlatformPosInfo().getPlatformPosId();
        mNativeListener = new SplashAdListener(platformId, adListener, mPreLoadAdStrategy);
        long platformPosId = KSPosIdUtil.parsePlatformId(platformId);
        if (platformPosId == 0) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(-1, "广告位ID解析失败"));
            } else {
                adListener.onAdFailed(ADXiluError.createError("ks", platformId, -1, "广告位ID解析失败"));
            }
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(platformPosId);
        KsScene ksScene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene, mNativeListener);
    }

}
