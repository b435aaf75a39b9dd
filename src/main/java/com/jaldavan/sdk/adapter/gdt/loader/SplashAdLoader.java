/*
 * Requests a GDT splash ad for the SDK's splash slot along one of three paths: a native express
 * feed ad rendered as a splash, a zoom-out splash, or a standard splash. Direct loads come through
 * loadAd, bidding through init then bid, and parallel preloading through parallelLoad, and all of
 * them meet in load(). load() checks the stored state and picks the path. Each path keeps its
 * platform listener in a field, so a later load with a preload strategy set replays the received
 * callback instead of fetching again. release() tears down those listeners, the strategy and the
 * stored references.
 */
package com.jaldavan.sdk.adapter.gdt.loader;

import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.utils.ADXiluLogUtil;
import com.jaldavan.sdk.adapter.gdt.listener.NativeExpressRenderSplashAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.SplashAdListener;
import com.jaldavan.sdk.adapter.gdt.listener.SplashZoomOutAdListener;
import com.jaldavan.sdk.adapter.gdt.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.gdt.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * Holds the ad, adapter params, listener, preload strategy and per-path listener as shared state,
 * so the entry method that runs last before load() decides what is requested.
 */
public class SplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener>, ADXiluBidManager, ParallelAdLoadController {

    /**
     * 开屏广告
     */
    private ADXiluSplashAd mAd;

    /**
     * 开屏广告 监听器
     */
    private ADXiluSplashAdListener mAdListener;

    /**
     * 适配器参数
     */
    private ADXiluAdapterParams mAdapterParams;

    /**
     * 开屏广告监听器
     */
    private SplashAdListener mNativeListener;

    /**
     * 开屏缩放广告监听器
     */
    private SplashZoomOutAdListener mZoomOutAdListener;

    /**
     * 信息流模板渲染开屏监听器
     */
    private NativeExpressRenderSplashAdListener mRenderSplashAdListener;

    /**
     * 预加载策略（竞价或并行）
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String posId, ADXiluBidParams bidParams) {
        // Only stores state and does not load; bid reads mAdapterParams from here. The ad and
        // listener are kept only when their runtime types match, while the adapter params are
        // copied unconditionally.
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
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener listener) {
        // This path never sets a preload strategy, so a first call here always issues a fresh
        // platform request.
        this.mAd = ad;
        this.mAdapterParams = adapterParams;
        this.mAdListener = listener;
        load();
    }

    @Override
    public void release() {
        // 释放各类监听器
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        if (mZoomOutAdListener != null) {
            mZoomOutAdListener.release();
            mZoomOutAdListener = null;
        }
        if (mRenderSplashAdListener != null) {
            mRenderSplashAdListener.release();
            mRenderSplashAdListener = null;
        }
        mAd = null;
        mAdapterParams = null;
        mAdListener = null;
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

    @Override
    public void bid(ADXiluBidAdapterCallback adapterCallback) {
        // If init was not called first, posInfo stays null and the bid strategy is built without
        // position info.
        IBasePlatformPosInfo posInfo = null;
        if (mAdapterParams != null) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(adapterCallback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String tramCustomize, ADXiluParallelCallback parallelCallback) {
        // Unlike init, this path fills the state and starts loading in one step; a null params
        // object is reported straight to the parallel callback as a failure instead.
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluSplashAd) {
                mAd = (ADXiluSplashAd) preLoadParams.getXiluAd();
            }
            mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) preLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(parallelCallback);
            load();
        } else {
            parallelCallback.onFailed("gdt", "并行请求参数错误");
        }
    }

    private void load() {
        // Returns without notifying any listener, so a released ad, a missing container or missing
        // params end the request silently.
        if (ADXiluAdUtil.isReleased(mAd) || mAd.getContainer() == null) {
            return;
        }
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null || mAdapterParams.getPlatformPosInfo() == null || mAdListener == null) {
            return;
        }
        IBasePlatformPosInfo platformPosInfo = mAdapterParams.getPlatformPosInfo();
        // "flow" is tested first, so a feed-type position uses native express rendering even if
        // its render type is 4; only non-flow positions with render type 4 take the zoom-out path.
        if ("flow".equals(platformPosInfo.getAdType())) {
            innerLoadFlow(mAd, platformPosInfo, mAdListener);
        } else if (4 == platformPosInfo.getRenderType()) {
            innerLoadZoomOut(mAd, mAdapterParams, platformPosInfo, mAdListener);
        } else {
            innerLoad(mAd, mAdapterParams, platformPosInfo, mAdListener);
        }
    }

    /**
     * 正常加载开屏
     */
    private void innerLoad(ADXiluSplashAd ad, ADXiluAdapterParams params, IBasePlatformPosInfo platformPosInfo, ADXiluSplashAdListener listener) {
        // 启用了预加载且已经加载过，不需要重新加载
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            // Example: bid() runs load() and creates mNativeListener; a later loadAd() reaches
            // here with both fields set and replays the receive callback on the existing listener
            // instead of fetching a second ad.
            mNativeListener.onAdReceiveCallback();
            return;
        }
        try {
            // Empty defaults mean verification options are attached only when the reward extra
            // supplies a user id or custom data.
            String userId = "";
            String rewardedCustomData = "";
            ADXiluExtraParams localExtraParams = ad.getLocalExtraParams();
            if (localExtraParams != null && localExtraParams.getRewardExtra() != null) {
                userId = localExtraParams.getRewardExtra().getUserId();
                rewardedCustomData = localExtraParams.getRewardExtra().getCustom();
            }
            mNativeListener = new SplashAdListener(ad, ad.getContainer(), platformPosInfo.getPlatformPosId(), listener, ad.getSkipViewType(), mPreLoadAdStrategy);
            // The platform timeout is narrowed to int before being passed in, so a value beyond
            // int range would wrap.
            SplashAD nativeSplashAd = new SplashAD(ad.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mNativeListener, (int) ad.getPlatformTimeout(params.getPosId()));
            if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(rewardedCustomData)) {
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(userId).setCustomData(rewardedCustomData).build();
                nativeSplashAd.setServerSideVerificationOptions(options);
            }
            nativeSplashAd.setRewardListener(mNativeListener);
            // The listener is given the SplashAD instance so the fetched ad can be reached from
            // the listener's callbacks.
            mNativeListener.setNativeSplashAd(nativeSplashAd);
            // fetchAdOnly requests the ad without showing it; the result arrives through
            // mNativeListener.
            nativeSplashAd.fetchAdOnly();
        } catch (Exception e) {
            // Any exception during setup is logged and turned into an AD_FAILED_GET_AD_EXCEPTION
            // error for platform "gdt" carrying the exception message.
            ADXiluLogUtil.e("GDT Splash Ad innerLoad exception: " + e.getMessage());
            if (listener != null) {
                ADXiluError error = ADXiluError.createError("gdt", platformPosInfo.getPlatformPosId(), ADXiluErrorConfig.AD_FAILED_GET_AD_EXCEPTION, e.getMessage());
                listener.onAdFailed(error);
            }
        }
    }

    /**
     * 以信息流模板广告加载开屏
     */
    private void innerLoadFlow(ADXiluSplashAd ad, IBasePlatformPosInfo platformPosInfo, ADXiluSplashAdListener listener) {
        // 启用了预加载且已经加载过，不需要重新加载
        if (mPreLoadAdStrategy != null && mRenderSplashAdListener != null) {
            // Same reuse rule as the standard path, keyed on the render listener.
            mRenderSplashAdListener.onAdReceiveCallback();
            return;
        }
        try {
            mRenderSplashAdListener = new NativeExpressRenderSplashAdListener(ad, ad.getContainer(), platformPosInfo.getPlatformPosId(), listener, mPreLoadAdStrategy);
            // Requests a full-width ad whose height is decided by the platform, so it can fill the
            // splash container.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(ad.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mRenderSplashAdListener);
            // Video plays automatically only on Wi-Fi and stays muted both in the ad and on its
            // detail page.
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true).setDetailPageMuted(true).build());
            // Asks for exactly one ad, since a splash shows a single creative.
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            ADXiluLogUtil.e("GDT Splash Ad innerLoadFlow exception: " + e.getMessage());
            if (listener != null) {
                ADXiluError error = ADXiluError.createError("gdt", platformPosInfo.getPlatformPosId(), ADXiluErrorConfig.AD_FAILED_GET_AD_EXCEPTION, e.getMessage());
                listener.onAdFailed(error);
            }
        }
    }

    /**
     * 开屏缩放
     */
    private void innerLoadZoomOut(ADXiluSplashAd ad, ADXiluAdapterParams params, IBasePlatformPosInfo platformPosInfo, ADXiluSplashAdListener listener) {
        // 启用了预加载且已经加载过，不需要重新加载
        if (mPreLoadAdStrategy != null && mZoomOutAdListener != null) {
            // Same reuse rule as the standard path, keyed on the zoom-out listener.
            mZoomOutAdListener.onAdReceiveCallback();
            return;
        }
        try {
            // Unlike the other listeners, this one also receives the activity directly as well as
            // the container.
            mZoomOutAdListener = new SplashZoomOutAdListener(ad, ad.getActivity(), ad.getContainer(), platformPosInfo.getPlatformPosId(), listener, mPreLoadAdStrategy);
            // Built like the standard splash, but no server-side verification options or reward
            // listener are attached on this path.
            SplashAD nativeSplashAd = new SplashAD(ad.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), mZoomOutAdListener, (int) ad.getPlatformTimeout(params.getPosId()));
            mZoomOutAdListener.setNativeSplashAd(nativeSplashAd);
            // The ad is fetched here without being shown; mZoomOutAdListener receives the result.
            nativeSplashAd.fetchAdOnly();
        } catch (Exception e) {
            ADXiluLogUtil.e("GDT Splash Ad innerLoadZoomOut exception: " + e.getMessage());
            if (listener != null) {
                ADXiluError error = ADXiluError.createError("gdt", platformPosInfo.getPlatformPosId(), ADXiluErrorConfig.AD_FAILED_GET_AD_EXCEPTION, e.getMessage());
                listener.onAdFailed(error);
            }
        }
    }
}
