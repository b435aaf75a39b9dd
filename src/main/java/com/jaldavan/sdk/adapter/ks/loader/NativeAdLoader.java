/*
 * Adapts KsAdSDK feed loading to the host's native-ad contract, which is entered three ways:
 * loadAd for a direct load, init followed by bid for a bidding round, and parallelLoad for a
 * parallel preload. Each entry point stores the ad, the adapter params and the listener. load()
 * then either runs innerLoad at once or, until this instance has seen a successful init, registers
 * the loader as the init callback so that onSuccess continues the flow. innerLoad picks a template
 * or self-rendered feed request from the render type. When a preload strategy is set, errors go to
 * the strategy instead of the host listener.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.ks.listener.NativeAdListener;
import com.jaldavan.sdk.adapter.ks.listener.NativeExpressAdListener;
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

public class NativeAdLoader
        implements ADXiluAdapterLoader<ADXiluNativeAd, ADXiluNativeAdListener>, ADXiluBidManager, ParallelAdLoadController, KsInitCallback {

    private ADXiluNativeAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluNativeAdListener mAdListener;
    /**
     * Set only by bid or parallelLoad and kept until release. While it is non-null, errors are
     * routed to it, and a later load reuses the SDK listener already created instead of sending a
     * new request.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private NativeExpressAdListener mNativeExpressListener;
    private NativeAdListener mNativeListener;

    /**
     * Per-instance flag set by the first onSuccess. Until it is set, load() defers to the init
     * callback instead of requesting.
     */
    private boolean ksInited;

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String platformAppId, ADXiluBidParams manager) {
        if (manager != null) {
            if (manager.getXiluAd() instanceof ADXiluNativeAd) {
                this.mAd = (ADXiluNativeAd) manager.getXiluAd();
            }
            this.mAdapterParams = manager.getAdapterParams();
            if (manager.getListener() instanceof ADXiluNativeAdListener) {
                this.mAdListener = (ADXiluNativeAdListener) manager.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADXiluNativeAd ad, ADXiluAdapterParams adapterParams, ADXiluNativeAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = adapterParams;
        this.mAdListener = listener;
        load();
    }

    @Override
    public void release() {
        if (this.mNativeExpressListener != null) {
            this.mNativeExpressListener.release();
            this.mNativeExpressListener = null;
        }
        if (this.mNativeListener != null) {
            this.mNativeListener.release();
            this.mNativeListener = null;
        }
        this.mAd = null;
        this.mAdapterParams = null;
        this.mAdListener = null;
        if (this.mPreLoadAdStrategy != null) {
            this.mPreLoadAdStrategy.release();
            this.mPreLoadAdStrategy = null;
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        IBasePlatformPosInfo platformPosInfo = mAdapterParams != null ? mAdapterParams.getPlatformPosInfo() : null;
        this.mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, platformPosInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String posId, ADXiluParallelCallback callback) {
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluNativeAd) {
                this.mAd = (ADXiluNativeAd) preLoadParams.getXiluAd();
            }
            this.mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluNativeAdListener) {
                this.mAdListener = (ADXiluNativeAdListener) preLoadParams.getListener();
            }

            this.mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            load();
        } else {
            // A null params object is reported straight to the callback, tagged "ks", and no load
            // is attempted.
            callback.onFailed("ks", "并行请求参数错误");
        }
    }

    @Override
    public void onSuccess() {
        // Guards against a repeated success callback starting a second request.
        if (ksInited) {
            return;
        }
        ksInited = true;
        innerLoad();
    }

    @Override
    public void onFail(int i, String s) {
        if (this.mPreLoadAdStrategy != null) {
            this.mPreLoadAdStrategy.onError(new AdError(i, s));
        } else if (this.mAdListener != null) {
            this.mAdListener.onAdFailed(new ADXiluError(i, s));
        }
    }


    private void load() {
        if (ksInited) {
            innerLoad();
        } else {
            KsadInitManager.getInstance()
                    .resetAppId();
            KsadInitManager.getInstance()
                    .setSplashStartCallback(this);
        }
    }

    private void innerLoad() {
        // A missing or released ad, or any missing parameter, ends the load silently with no
        // callback to the strategy or the listener.
        if (mAd == null || mAd.isReleased()) {
            return;
        }
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null
                || mAdListener == null) {
            return;
        }
        String posId = mAdapterParams.getPlatformPosInfo()
                .getPlatformPosId();
        long platformPosId = KSPosIdUtil.parsePlatformId(posId);
        // A zero result is treated as an unparsable position id. The error goes to the strategy
        // when one is set, otherwise to the listener along with the raw id string.
        if (platformPosId == 0) {
            if (this.mPreLoadAdStrategy != null) {
                this.mPreLoadAdStrategy.onError(new AdError(-1, "广告位ID解析失败"));
            } else {
                mAdListener.onAdFailed(
                        ADXiluError.createError("ks", posId, -1,
                                "广告位ID解析失败"));
            }
            return;
        }
        int count = mAdapterParams.getCount();
        // Render type 1 selects the template feed through loadConfigFeedAd; any other value,
        // including 0, uses the self-rendered loadNativeAd.
        if (1 == mAdapterParams.getPlatformPosInfo()
                .getRenderType()) {
            loadNativeExpress(mAdapterParams.getPosId(), mAd.isMute(), platformPosId, posId, count, mAdListener);
        } else {
            loadNative(mAd.isMute(), platformPosId, posId, count, mAdListener);
        }

    }


    /**
     * 原生模版广告
     */
    private void loadNativeExpress(String adxiluPosId, boolean isMute, long positionId, String platformPosId, int adNum, ADXiluNativeAdListener listener) {
        // On a second pass after a bid or parallel preload, a listener from the earlier request
        // exists, so onAdReceive is called on it instead of issuing another request.
        if (this.mPreLoadAdStrategy != null && this.mNativeExpressListener != null) {
            this.mNativeExpressListener.onAdReceive();
            return;
        }
        // The scene carries the parsed numeric position id and the ad count from the adapter
        // params.
        KsScene scene = new KsScene.Builder(positionId).adNum(adNum).build();
        this.mNativeExpressListener = new NativeExpressAdListener(adxiluPosId, isMute, platformPosId, listener, this.mPreLoadAdStrategy);
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, this.mNativeExpressListener);
    }

    /**
     * 原生广告
     */
    private void loadNative(boolean isMute, long posId, String platformPosId, int adNum, ADXiluNativeAdListener listener) {
        // Same reuse rule as the template path: with a strategy set and a listener already
        // created, the existing listener delivers and no new request is made.
        if (this.mPreLoadAdStrategy != null && this.mNativeListener != null) {
            this.mNativeListener.onAdReceive();
            return;
        }
        KsScene scene = new KsScene.Builder(posId).adNum(adNum).build();
        this.mNativeListener = new NativeAdListener(isMute, platformPosId, listener, this.mPreLoadAdStrategy);
        KsAdSDK.getLoadManager().loadNativeAd(scene, this.mNativeListener);
    }

}
