/*
 * Loads Baidu native ads in one of two forms, chosen by the render type of the position info:
 * express ads through loadExpressAd, or feed ads through loadFeedAd. It can be driven by loadAd,
 * bid after init, or parallelLoad. All three store the ad, params and listener and then go through
 * load(), whose guards return silently when input is missing. Each form keeps its own wrapper
 * listener, and the preload strategy set by bid or parallelLoad is passed into whichever wrapper
 * is built. A repeat call with both the strategy and that form's listener set replays onAdReceive
 * instead of issuing a new request.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.NativeAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.NativeExpressAdListener;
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
 * @desc 原生广告加载器
 */
public class NativeAdLoader implements ADXiluAdapterLoader<ADXiluNativeAd, ADXiluNativeAdListener>, ADXiluBidManager, ParallelAdLoadController {
    private ADXiluNativeAd mAd;
    private ADXiluNativeAdListener mAdListener;
    private ADXiluAdapterParams mAdapterParams;
    /**
     * Each render form has its own wrapper, so a preloaded express ad is reused only by the
     * express path, and a feed ad only by the feed path.
     */
    private NativeExpressAdListener mNativeExpressListener;
    private NativeAdListener mNativeListener;
    private PreLoadAdStrategy mPreLoadAdStrategy;


    @Override
    public void loadAd(ADXiluNativeAd ad, ADXiluAdapterParams params, ADXiluNativeAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = params;
        this.mAdListener = listener;
        this.load();
    }

    /**
     * This releases both wrappers and the strategy but leaves mAd, mAdapterParams and mAdListener
     * set, so a later load() can still get past its guards.
     */
    @Override
    public void release() {
        if (null != this.mNativeListener) {
            this.mNativeListener.release();
            this.mNativeListener = null;
        }
        if (null != this.mNativeExpressListener) {
            this.mNativeExpressListener.release();
            this.mNativeExpressListener = null;
        }
        if (null != mPreLoadAdStrategy) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
    }

    @Override
    public void onResumed() {
        // 暂不处理
    }

    @Override
    public void onPaused() {
        // 暂不处理
    }

    @Override
    public void init(IBasePlatformPosInfo pltPosObj, String posId, ADXiluBidParams params) {
        // The ad and listener are stored only when their types match. The params are stored as
        // given, even if they are null.
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluNativeAd) {
                mAd = (ADXiluNativeAd) params.getXiluAd();
            }
            mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluNativeAdListener) {
                mAdListener = (ADXiluNativeAdListener) params.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // posInfo is null when init gave no adapter params. load() then stops at its params check,
        // and this method does not notify the callback.
        IBasePlatformPosInfo posInfo = null;
        if (null != mAdapterParams) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        this.mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        this.load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String dxOtherPosId, ADXiluParallelCallback callback) {
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluNativeAd) {
                this.mAd = (ADXiluNativeAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluNativeAdListener) {
                this.mAdListener = (ADXiluNativeAdListener) params.getListener();
            }
            this.mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            this.load();
        } else {
            // Null parallel params are reported straight to the callback with the "bqt" tag.
            callback.onFailed("bqt", "并行请求参数错误");
        }
    }

    private void load() {
        // Guards return without any callback, so a missing platform, position info or listener
        // leaves the caller waiting.
        if (ADXiluAdUtil.isReleased(this.mAd)) {
            // 广告对象已被释放
            return;
        }
        if (null == this.mAdapterParams || null == this.mAdapterParams.getPlatform()) {
            return;
        }
        if (null == this.mAdapterParams.getPlatformPosInfo()) {
            // 未找到最终请求的广告位置信息
            return;
        }
        if (null == this.mAdListener) {
            // 未找到广告监听器
            return;
        }

        IBasePlatformPosInfo adPosInfo = this.mAdapterParams.getPlatformPosInfo();
        // A render type of exactly 1 selects the express request. Any other value, such as 0 or 2,
        // falls through to the feed request.
        if (1 == adPosInfo.getRenderType()) {
            // The adapter's count is forwarded to the wrapper listener, together with the ad's
            // mute flag.
            this.innerLoadExpress(this.mAd, this.mAdapterParams.getPosId(), adPosInfo, this.mAdapterParams.getCount(), this.mAdListener);
        } else {
            this.innerLoad(this.mAd, this.mAdapterParams.getCount(), this.mAdListener, adPosInfo);
        }
    }

    private void innerLoad(ADXiluNativeAd ad, int count, ADXiluNativeAdListener mAdListener, IBasePlatformPosInfo posInfo) {
        // 预加载后再次请求时直接使用已加载的广告
        if (null != mPreLoadAdStrategy && null != mNativeListener) {
            // Reached when bid or parallelLoad has already loaded a feed ad: the result is
            // re-delivered without a new request.
            mNativeListener.onAdReceive();
        } else {
            this.mNativeListener = new NativeAdListener(ad.isMute(), count, posInfo.getPlatformPosId(), mAdListener, mPreLoadAdStrategy);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(RequestParametersUtil.a())
                    .build();

            // The manager is a local variable and is not kept by this loader; only the wrapper
            // listener is stored for reuse and release.
            BaiduNativeManager mNativeManager = new BaiduNativeManager(ad.getActivity(), AdPositionUtil.parsePlatformPosId(posInfo.getPlatformPosId()));
            mNativeManager.loadFeedAd(requestParameters, mNativeListener);
        }
    }

    private void innerLoadExpress(ADXiluNativeAd ad, String posId, IBasePlatformPosInfo posInfo, int count, ADXiluNativeAdListener mAdListener) {
        // 预加载后再次请求时直接使用已加载的广告
        if (null != mPreLoadAdStrategy && null != mNativeExpressListener) {
            // Same reuse rule as the feed path, but it checks the express wrapper, so it replays
            // only an ad loaded through loadExpressAd.
            mNativeExpressListener.onAdReceive();
        } else {
            this.mNativeExpressListener = new NativeExpressAdListener(ad.isMute(), count, posInfo.getPlatformPosId(), mAdListener, mPreLoadAdStrategy);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(RequestParametersUtil.a())
                    .build();

            // The express request uses the same download-confirm request parameters and parsed
            // position id as the feed request, but calls loadExpressAd.
            BaiduNativeManager mNativeManager = new BaiduNativeManager(ad.getActivity(), AdPositionUtil.parsePlatformPosId(posInfo.getPlatformPosId()));
            mNativeManager.loadExpressAd(requestParameters, mNativeExpressListener);
        }
    }

}
