/*
 * Loads a Baidu express interstitial ad, using the same three entry points as the other
 * bid-capable loaders here: loadAd, bid after init, and parallelLoad. Each entry point fills the
 * ad, adapter params and listener fields and then runs load(), whose guards return silently on
 * missing input before innerLoad builds the SDK request. bid and parallelLoad first install a
 * preload strategy, which the wrapper listener receives. A repeat call that finds both the
 * strategy and the listener set replays onAdReceive instead of loading again. release() clears
 * every field.
 */
package com.jaldavan.sdk.adapter.bqt.loader;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.bqt.listener.InterstitialAdListener;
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
 * @desc 插屏广告加载器
 */
public class InterstitialAdLoader implements ADXiluAdapterLoader<ADXiluInterstitialAd, ADXiluInterstitialAdListener>, ADXiluBidManager, ParallelAdLoadController {
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluInterstitialAd mAd;
    private ADXiluInterstitialAdListener mAdListener;
    private ExpressInterstitialAd mNativeAd;
    private InterstitialAdListener mNativeListener;
    /**
     * Non-null only after bid or parallelLoad. Together with mNativeListener, it decides whether
     * innerLoad reuses an ad that is already loaded.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void init(IBasePlatformPosInfo pltPosObj, String posId, ADXiluBidParams params) {
        // Each value is copied only when its type matches this loader's ad and listener types. A
        // wrong type leaves the field as it was, and load() may then stop at its listener check.
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluInterstitialAdListener) {
                this.mAdListener = (ADXiluInterstitialAdListener) params.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADXiluInterstitialAd dxInterstitialAd, ADXiluAdapterParams params, ADXiluInterstitialAdListener dxInterstitialAdListener) {
        this.mAd = dxInterstitialAd;
        this.mAdapterParams = params;
        this.mAdListener = dxInterstitialAdListener;
        this.load();
    }

    @Override
    public void release() {
        // After this, mAdapterParams is null, so any later load() returns at its params check.
        // mNativeListener is also null, so a new request would not replay an old ad.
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
    public void bid(ADXiluBidAdapterCallback callback) {
        // Without prior init, posInfo is null and load() returns before any request. The bid
        // callback is not invoked here in that case.
        IBasePlatformPosInfo posInfo = null;
        if (null != this.mAdapterParams) {
            posInfo = this.mAdapterParams.getPlatformPosInfo();
        }
        this.mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        this.load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams params, String dxOtherPosId, ADXiluParallelCallback callback) {
        if (null != params) {
            if (params.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) params.getXiluAd();
            }
            this.mAdapterParams = params.getAdapterParams();
            if (params.getListener() instanceof ADXiluInterstitialAdListener) {
                this.mAdListener = (ADXiluInterstitialAdListener) params.getListener();
            }
            this.mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            this.load();
        } else {
            // Null parallel params fail immediately through the callback under the "bqt" tag.
            callback.onFailed("bqt", "并行请求参数错误");
        }
    }

    private void load() {
        // The guards run in this order: released ad, then params or platform, then position info,
        // then listener. Each one returns without notifying anyone.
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

        this.innerLoad(this.mAd, mAdListener, mAdapterParams.getPlatformPosInfo());
    }

    /**
     * The listener parameter shadows the field of the same name; load() passes the field's value,
     * so the two are the same here.
     */
    private void innerLoad(ADXiluInterstitialAd ad, ADXiluInterstitialAdListener mAdListener, IBasePlatformPosInfo posInfo) {
        // 预加载后再次请求时直接使用已加载的广告
        if (null != mPreLoadAdStrategy && null != mNativeListener) {
            // For example, after parallelLoad has preloaded an ad, a following loadAd call lands
            // here and only re-fires onAdReceive.
            mNativeListener.onAdReceive();
        } else {
            // Unlike the full-screen loader, the SDK ad is created first, and the listener
            // receives that ad in its constructor before being attached with setLoadListener.
            this.mNativeAd = new ExpressInterstitialAd(ad.getActivity(), AdPositionUtil.parsePlatformPosId(posInfo.getPlatformPosId()));
            this.mNativeListener = new InterstitialAdListener(posInfo.getPlatformPosId(), mAdListener, mNativeAd, mPreLoadAdStrategy);
            this.mNativeAd.setLoadListener(mNativeListener);
            this.mNativeAd.setDialogFrame(true);
            this.mNativeAd.load();
        }
    }

}
