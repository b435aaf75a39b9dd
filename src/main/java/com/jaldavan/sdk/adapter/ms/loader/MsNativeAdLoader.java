/*
 * Adapts the third-party RecyclerMixAdLoader to this SDK's native ad loader, bid manager and
 * parallel-load contracts. Three entry points fill the shared fields mAd, mAdapterParams and
 * mAdListener. loadAd sets them directly, while init and parallelLoad copy them from bid or
 * preload params; bid and parallelLoad also install a PreLoadAdStrategy. Each entry point then
 * runs load, which picks the template or plain listener by render type and starts one SDK request.
 * Once a strategy and a listener both exist, a later load reuses that listener instead of
 * requesting again. release tears down the listeners and strategy and clears the fields.
 */
package com.jaldavan.sdk.adapter.ms.loader;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.ms.listener.NativeAdListener;
import com.jaldavan.sdk.adapter.ms.listener.NativeExpressAdListener;
import com.jaldavan.sdk.adapter.ms.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.ms.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;

/**
 * 美数ad加载器
 * -- 纯信息流 --
 * -- 模板信息流 --
 */
public class MsNativeAdLoader implements ADXiluAdapterLoader<ADXiluNativeAd, ADXiluNativeAdListener>, ADXiluBidManager, ParallelAdLoadController {

    /**
     * The ad, params and listener are shared by all entry points and read by innerLoad; they stay
     * null until loadAd, init or parallelLoad sets them.
     */
    private ADXiluNativeAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluNativeAdListener mAdListener;

    /**
     * Only one of these two listeners is created per load, chosen by render type; each is released
     * and nulled in release.
     */
    private NativeExpressAdListener mNativeExpressListener;
    private NativeAdListener mNativeListener;

    /**
     * Null on a plain loadAd. It is set by bid or parallelLoad and passed into the new listener,
     * and while it is set, a repeat load reuses the existing listener.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    //广告加载器
    private RecyclerMixAdLoader recyclerAdLoader;

    @Override
    public void loadAd(ADXiluNativeAd ad, ADXiluAdapterParams adapterParams, ADXiluNativeAdListener listener) {
        // loadAd overwrites state left by an earlier bid or parallel call but leaves
        // mPreLoadAdStrategy as it is, so a loadAd after bid takes the reuse branch once a
        // listener exists.
        mAd = ad;
        mAdapterParams = adapterParams;
        mAdListener = listener;

        load();
    }

    @Override
    public void release() {
        // Nulling each listener after release means a later load builds fresh listeners rather
        // than taking the reuse branch.
        if (mNativeExpressListener != null) {
            mNativeExpressListener.release();
            mNativeExpressListener = null;
        }
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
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
    public void init(IBasePlatformPosInfo posInfo, String cacheKey, ADXiluBidParams bidParams) {
        if (bidParams != null) {
            // A value of the wrong type is ignored and the earlier field value is kept, while the
            // adapter params are copied even when null; init has to run before bid, since bid and
            // load read these fields.
            if (bidParams.getXiluAd() instanceof ADXiluNativeAd) {
                mAd = (ADXiluNativeAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluNativeAdListener) {
                mAdListener = (ADXiluNativeAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback callback) {
        // Without a prior init, posInfo stays null; the strategy is still created, but load then
        // returns at its params check without sending a request.
        IBasePlatformPosInfo posInfo = null;
        if (mAdapterParams != null) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(callback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams loadParams, String cacheKey, ADXiluParallelCallback controller) {
        if (loadParams != null) {
            if (loadParams.getXiluAd() instanceof ADXiluNativeAd) {
                mAd = (ADXiluNativeAd) loadParams.getXiluAd();
            }
            mAdapterParams = loadParams.getAdapterParams();
            if (loadParams.getListener() instanceof ADXiluNativeAdListener) {
                mAdListener = (ADXiluNativeAdListener) loadParams.getListener();
            }
            // The strategy is set before load so that the listener built in load receives the
            // controller-backed strategy.
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(controller);
            load();
        } else {
            // With null loadParams nothing is loaded, and the failure goes straight to the
            // controller.
            controller.onFailed("ms", "并行请求参数错误");
        }
    }

    private void load() {
        innerLoad();
    }

    /**
     * A null or released mAd, or a missing params, platform, position info or listener ends the
     * call with no callback at all.
     */
    private void innerLoad() {
        if (mAd == null || mAd.isReleased()) {
            return;
        }
        if (mAdapterParams != null && mAdapterParams.getPlatform() != null
                && mAdapterParams.getPlatformPosInfo() != null && mAdListener != null) {
            // fetchCount is taken from the adapter params unchecked and goes straight into the
            // slot.
            String posId = mAdapterParams.getPlatformPosInfo().getPlatformPosId();
            int fetchCount = mAdapterParams.getCount();

            // render type 1: template (express) native
            if (1 == mAdapterParams.getPlatformPosInfo().getRenderType()) {
                // The template path passes the adapter's own position id as a cache key; the plain
                // path takes none.
                loadNativeExpress(posId, fetchCount, mAd.isMute(), mAdapterParams.getPosId(), mAdListener);
            } else {
                loadNative(posId, fetchCount, mAd.isMute(), mAdListener);
            }
        }
    }

    private void loadNativeExpress(String posId, int fetchCount, boolean isMute, String cacheKey, ADXiluNativeAdListener listener) {
        // Reuse branch: after a bid or parallel load has created a listener, a second load only
        // calls onAdReceive on it and sends no new SDK request.
        if (mPreLoadAdStrategy != null && mNativeExpressListener != null) {
            mNativeExpressListener.onAdReceive();
            return;
        }
        // The listener is built before the slot so the SDK loader can be handed it; the new
        // recyclerAdLoader replaces any earlier one.
        mNativeExpressListener = new NativeExpressAdListener(posId, listener, cacheKey, mPreLoadAdStrategy, isMute);

        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setFetchCount(fetchCount)
                .setPid(AdPositionUtil.parsePlatformPosId(posId))
                .setVideoMute(isMute)
                .build();
        recyclerAdLoader = new RecyclerMixAdLoader(mAd.getContext(), adSlot, mNativeExpressListener);
        recyclerAdLoader.loadAd();
    }

    private void loadNative(String posId, int fetchCount, boolean isMute, ADXiluNativeAdListener listener) {
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        // Mirrors loadNativeExpress, except that NativeAdListener takes no cache key; both paths
        // store their loader in the single recyclerAdLoader field.
        mNativeListener = new NativeAdListener(posId, listener, mPreLoadAdStrategy, isMute);

        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setFetchCount(fetchCount)
                .setPid(AdPositionUtil.parsePlatformPosId(posId))
                .setVideoMute(isMute)
                .build();
        recyclerAdLoader = new RecyclerMixAdLoader(mAd.getContext(), adSlot, mNativeListener);
        recyclerAdLoader.loadAd();
    }
}
