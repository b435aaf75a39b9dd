/*
 * Loads a Baidu full-screen video ad for the aggregation layer through one of three entry points:
 * a direct loadAd, bid after init, or parallelLoad. Each entry point stores the ad, adapter params
 * and listener in fields, then calls load(), which returns silently when a prerequisite is
 * missing, and then innerLoad(). Only bid and parallelLoad install a preload strategy, which is
 * handed to the SDK listener. A later call that finds both the strategy and the listener already
 * set replays onAdReceive on the loaded ad instead of requesting it again. release() drops all of
 * this state.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.jaldavan.sdk.ad.ADXiluFullScreenVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.FullScreenVodAdListener;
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
 * @desc 全屏视频广告加载器
 */
public class FullScreenVodAdLoader implements ADXiluAdapterLoader<ADXiluFullScreenVodAd, ADXiluFullScreenVodAdListener>, ADXiluBidManager, ParallelAdLoadController {
    private ADXiluFullScreenVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluFullScreenVodAdListener mAdListener;
    private FullScreenVideoAd mNativeAd;
    private FullScreenVodAdListener mNativeListener;
    /**
     * Set only by bid or parallelLoad. When it is non-null together with mNativeListener,
     * innerLoad treats the ad as already preloaded.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;


    @Override
    public void loadAd(ADXiluFullScreenVodAd ad, ADXiluAdapterParams params, ADXiluFullScreenVodAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = params;
        this.mAdListener = listener;
        this.load();
    }

    @Override
    public void release() {
        // Nulling the SDK ad first and then releasing the listener and strategy leaves
        // mNativeListener null. Any later innerLoad would therefore build a fresh request rather
        // than replay.
        this.mNativeAd = null;
        if (null != this.mNativeListener) {
            this.mNativeListener.release();
            this.mNativeListener = null;
        }
        if (null != mPreLoadAdStrategy) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        this.mAd = null;
        // With params null, a load() triggered after release stops at the params check.
        this.mAdapterParams = null;
        this.mAdListener = null;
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
        // The ad and listener are stored only when their runtime types match. On a mismatch the
        // previous value, possibly null, is kept, and load() later stops at the listener check.
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluFullScreenVodAd) {
                this.mAd = (ADXiluFullScreenVodAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluFullScreenVodAdListener) {
                this.mAdListener = (ADXiluFullScreenVodAdListener) params.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // posInfo stays null when init supplied no adapter params. The strategy is still created,
        // and load() then returns at its params check without notifying the callback here.
        IBasePlatformPosInfo posInfo = null;
        if (null != this.mAdapterParams) {
            posInfo = this.mAdapterParams.getPlatformPosInfo();
        }
        this.mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        this.load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String dxOtherPosId, ADXiluParallelCallback callback) {
        // A null params object is reported to the callback at once under the platform tag "bqt",
        // and no load is attempted.
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluFullScreenVodAd) {
                this.mAd = (ADXiluFullScreenVodAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluFullScreenVodAdListener) {
                this.mAdListener = (ADXiluFullScreenVodAdListener) params.getListener();
            }
            this.mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            this.load();
        } else {
            callback.onFailed("bqt", "并行请求参数错误");
        }
    }

    private void load() {
        // Every guard returns without calling any listener, so a caller only learns of these
        // failures through the absence of callbacks.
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

        this.innerLoad(this.mAd, this.mAdapterParams.getPlatformPosInfo(), this.mAdListener);
    }

    private void innerLoad(ADXiluFullScreenVodAd ad, IBasePlatformPosInfo posInfo, ADXiluFullScreenVodAdListener adListener) {
        // 预加载后再次请求时直接使用已加载的广告
        if (null != mPreLoadAdStrategy && null != mNativeListener) {
            // Reached on a second call after a preload, for example bid() followed by loadAd():
            // the loaded ad is reported again without a new network request.
            mNativeListener.onAdReceive();
        } else {
            // The listener must exist before the SDK ad because FullScreenVideoAd takes it in its
            // constructor. setNativeAd then links the two back together.
            this.mNativeListener = new FullScreenVodAdListener(posInfo.getPlatformPosId(), adListener, mPreLoadAdStrategy);
            this.mNativeAd = new FullScreenVideoAd(ad.getActivity(), AdPositionUtil.parsePlatformPosId(posInfo.getPlatformPosId()), mNativeListener);
            mNativeListener.setNativeAd(mNativeAd);
            this.mNativeAd.load();
        }
    }

}
