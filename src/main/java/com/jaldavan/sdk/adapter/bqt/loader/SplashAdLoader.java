/*
 * Loads a Baidu splash ad into the container of the host SDK's ADXiluSplashAd through one of three
 * paths: a direct loadAd, the bidding pair of init then bid, or a parallel preload through
 * parallelLoad. Every path stores the host ad, adapter parameters and listener in shared fields,
 * then calls load, which also requires a container before innerLoad runs. innerLoad registers the
 * host listener on the container, wraps it in a SplashAdListener bridge with any preload strategy,
 * and builds the SplashAd with timeout and display extras. release destroys the native ad and then
 * clears the bridge, the strategy and the fields.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.SplashAdListener;
import com.jaldavan.sdk.adapter.bqt.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bqt.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

/**
 * 开屏广告广告加载器
 */
public class SplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener>, ADXiluBidManager, ParallelAdLoadController {

    /**
     * Host-side inputs filled by loadAd, init or parallelLoad and set to null by release.
     */
    private ADXiluSplashAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluSplashAdListener mAdListener;

    /**
     * Baidu-side objects created in innerLoad. mPreLoadAdStrategy is non-null only after bid or
     * parallelLoad, and innerLoad relies on that to tell a repeat load apart.
     */
    private SplashAd mNativeAd;
    private SplashAdListener mNativeListener;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener adListener) {
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = adListener;
        load();
    }

    @Override
    public void release() {
        // An exception from destroy is printed and swallowed, so the reference is still cleared
        // and the bridge and strategy are still released.
        if (mNativeAd != null) {
            try {
                mNativeAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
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
     * 竞价请求，初始化参数
     **/
    @Override
    public void init(IBasePlatformPosInfo reqInfo, String adPayload, ADXiluBidParams bidParams) {
        // A wrong-typed or null host ad or listener is skipped and the field keeps its earlier
        // value, while mAdapterParams is always overwritten.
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

    /**
     * 竞价请求
     **/
    @Override
    public void bid(ADXiluBidAdapterCallback adBidAdapterCallback) {
        // Depends on init having set mAdapterParams; otherwise the strategy gets null position
        // info and load stops at its parameter check.
        IBasePlatformPosInfo platformPosInfo = mAdapterParams != null ? mAdapterParams.getPlatformPosInfo() : null;
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(adBidAdapterCallback, platformPosInfo);
        load();
    }

    /**
     * 并行请求
     **/
    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String adPayload, ADXiluParallelCallback adParallelCallback) {
        // A null preLoadParams goes straight to onFailed with the "bqt" tag, and no strategy is
        // created.
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluSplashAd) {
                mAd = (ADXiluSplashAd) preLoadParams.getXiluAd();
            }
            mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluSplashAdListener) {
                mAdListener = (ADXiluSplashAdListener) preLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(adParallelCallback);
            load();
        } else {
            adParallelCallback.onFailed("bqt", "并行请求参数错误");
        }
    }

    private void load() {
        if (ADXiluAdUtil.isReleased(mAd)) return;
        // A splash needs a container to show in, so a missing one ends the load silently, like the
        // other checks below.
        if (mAd.getContainer() == null) return;
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null || mAdapterParams.getPlatformPosInfo() == null) return;
        if (mAdListener == null) return;
        innerLoad(mAd, mAdapterParams, mAdapterParams.getPlatformPosInfo(), mAdListener);
    }

    private void innerLoad(ADXiluSplashAd splashAd, ADXiluAdapterParams adapterParams, IBasePlatformPosInfo platformPosInfo, ADXiluSplashAdListener listener) {
        // With a strategy and a bridge already present, for instance a loadAd after a winning bid,
        // the earlier result is replayed through onAdReceive and no new SplashAd is created.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        // 开发者需要设置一个ADListener
        splashAd.getContainer().setSplashAdListener(listener);
        // The bridge is created before the SplashAd because the constructor takes it, and it gets
        // the ad back through setSplashAd before load() starts.
        mNativeListener = new SplashAdListener(platformPosInfo.getPlatformPosId(), listener, mPreLoadAdStrategy);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // 设置开屏的超时时间
        builder.addExtra("timeout", String.valueOf(splashAd.getPlatformTimeout(adapterParams.getPosId())));
        // 设置开屏容器里是否展示下载样式
        builder.addExtra("displayDownloadInfo", "true");
        // 设置开屏展示dialog框样式
        builder.addExtra("use_dialog_frame", "true");
        builder.addExtra("loadAfterCacheEnd", "true");
        // 设置开屏请求参数
        RequestParameters reqParam = builder.build();
        // 创建开屏实例，并执行load请求
        mNativeAd = new SplashAd(splashAd.getActivity(), AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId()), reqParam, mNativeListener);
        mNativeListener.setSplashAd(mNativeAd);
        mNativeAd.load();
    }

    /**
     * Does nothing, so pause and resume leave the splash ad and its request untouched.
     */
    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
