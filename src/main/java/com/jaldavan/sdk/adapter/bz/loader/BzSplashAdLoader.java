/*
 * Adapts the bz SplashAd to the host ad framework through three entry points: a direct loadAd, a
 * bid flow (init, then bid) and a parallel preload flow. Each entry point writes the ad, adapter
 * params and listener into shared fields and then calls load(), which checks them and passes them
 * to innerLoad() to build the native SplashAd. The bid and parallel paths first install a
 * PreLoadAdStrategy, which the new BzSplashAdListener receives so that results go through that
 * strategy. A later load that finds both a strategy and a listener replays onAdReceive instead of
 * requesting the ad again.
 */
package com.jaldavan.sdk.adapter.bz.loader;

import com.beizi.fusion.SplashAd;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BzSplashAdListener;
import com.jaldavan.sdk.adapter.bz.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.utils.AdPositionUtil;
import com.jaldavan.sdk.adapter.bz.utils.UIUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class BzSplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluSplashAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluSplashAdListener mAdListener;
    /**
     * Created in innerLoad(); the reference is dropped in release().
     */
    private SplashAd mNativeAd;
    private BzSplashAdListener mNativeListener;

    /**
     * Non-null only after bid() or parallelLoad(); together with an existing mNativeListener it
     * tells innerLoad() that the ad was already requested.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener listener) {
        // The fields are overwritten on every call, so a loadAd after a bid or parallel load still
        // sees the stored strategy and listener and takes the replay path.
        this.mAd = ad;
        this.mAdapterParams = adapterParams;
        this.mAdListener = listener;
        load();
    }

    private void load() {
        // Returns without calling any listener or strategy when the ad is released or has no
        // container.
        if (ADXiluAdUtil.isReleased(mAd) || mAd.getContainer() == null) {
            return;
        }
        // getPlatform() is only null-checked here; innerLoad reads just the position info.
        if (mAdapterParams == null || mAdapterParams.getPlatform() == null
                || mAdapterParams.getPlatformPosInfo() == null || mAdListener == null) {
            return;
        }
        IBasePlatformPosInfo platformPosInfo = mAdapterParams.getPlatformPosInfo();
        innerLoad(mAd, mAdapterParams, platformPosInfo, mAdListener);
    }

    @Override
    public void release() {
        // Nulling the listener and strategy here means a later load() builds a fresh listener
        // instead of replaying onAdReceive.
        if (mNativeAd != null) {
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
    }

    @Override
    public void init(IBasePlatformPosInfo basePlatformPosInfo, String adType, ADXiluBidParams bidParams) {
        // Only fields whose runtime types match are filled, so a mismatched ad or listener keeps
        // any earlier value, while the adapter params are always replaced, even with null.
        if (bidParams != null) {
            if (bidParams.getXiluAd() instanceof ADXiluSplashAd) {
                this.mAd = (ADXiluSplashAd) bidParams.getXiluAd();
            }
            this.mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluSplashAdListener) {
                this.mAdListener = (ADXiluSplashAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback adapterCallback) {
        // The info may stay null; the bid strategy then reports with an empty position id.
        IBasePlatformPosInfo info = null;
        if (mAdapterParams != null) {
            info = mAdapterParams.getPlatformPosInfo();
        }
        // The strategy must exist before load() so that innerLoad() hands it to the new listener.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(adapterCallback, info);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String adType, ADXiluParallelCallback parallelCallback) {
        // With null params the callback gets a failure at once and nothing loads; parallelCallback
        // is dereferenced on that path.
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluSplashAd) {
                this.mAd = (ADXiluSplashAd) preLoadParams.getXiluAd();
            }
            this.mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluSplashAdListener) {
                this.mAdListener = (ADXiluSplashAdListener) preLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(parallelCallback);
            load();
        } else {
            parallelCallback.onFailed("bz", "并行请求参数错误");
        }
    }

    @Override
    public void onResumed() {
        //Nothing
    }

    @Override
    public void onPaused() {
        //Nothing
    }

    private void innerLoad(ADXiluSplashAd ad, ADXiluAdapterParams params,
                           IBasePlatformPosInfo info, ADXiluSplashAdListener listener) {
        //如果是预加载请求（竞价或并行）且已有监听，就不需要继续请求广告了，只需要调用mNativeListener的onAdReceive()给出已经请求到广告的回调
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        // posId keeps the raw id for the listener, while the SplashAd below gets the id parsed by
        // AdPositionUtil.
        String posId = params.getPlatformPosInfo().getPlatformPosId();
        // The listener is built first because the SplashAd constructor takes it.
        mNativeListener = new BzSplashAdListener(posId, listener, mPreLoadAdStrategy);

        // 自动跳过开关，true:开启自动跳过 false:关闭自动跳过
        ad.setAutoSkip(true);
        // 广告视频播放时是否允许开发者自定义跳过按钮，true:允许 false:不允许
        ad.setAllowCustomSkipView(true);

        //获取额外参数
        ADXiluExtraParams extraParams = ad.getLocalExtraParams();
        // Defaults to the full screen size in pixels, and a positive width or height in the local
        // extra ad size overrides each dimension on its own; for example, size 0x600 on a
        // 1080x2340 screen gives 1080x600.
        int width = UIUtil.getScreenWidth(ad.getActivity());
        int height = UIUtil.getScreenHeight(ad.getActivity());
        if (extraParams != null && extraParams.getAdSize() != null) {
            ADXiluAdSize adSize = extraParams.getAdSize();
            if (adSize.getWidth() > 0) {
                width = adSize.getWidth();
            }
            if (adSize.getHeight() > 0) {
                height = adSize.getHeight();
            }
        }

        String appPosId = AdPositionUtil.parsePlatformPosId(info.getPlatformPosId());
        mNativeAd = new SplashAd(ad.getActivity(), null, appPosId, mNativeListener, 10 * 1000L);

        // Pixels are converted to dip before loadAd, so 1080x600 becomes 360x200 at a density of
        // 3.
        final int finalWidth = UIUtil.px2dip(ad.getContext(), width);
        final int finalHeight = UIUtil.px2dip(ad.getContext(), height);
        mNativeAd.loadAd(finalWidth, finalHeight);

        // The created ad is handed to the listener once the load request has been issued.
        mNativeListener.setSplashAd(mNativeAd);
    }
}
