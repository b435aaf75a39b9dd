/*
 * Loads a native ad from the com.beizi.fusion library in one of two forms. The form is picked in
 * load() by the position's render type: the template form uses NativeAd with
 * BzNativeExpressAdListener, and the other form uses NativeUnifiedAd with BzNativeAdListener.
 * Entry works as in the other loaders: loadAd directly, init then bid, or parallelLoad. Each fills
 * mAd, mAdapterParams and mAdListener before load(). bid and parallelLoad also set a
 * PreLoadAdStrategy. Once a strategy and the listener for the chosen form exist, a later load
 * replays onAdReceive on that listener instead of loading again.
 */
package com.jaldavan.sdk.adapter.bz.loader;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluAdSize;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BzNativeAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BzNativeExpressAdListener;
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

public class BzNativeAdLoader implements ADXiluAdapterLoader<ADXiluNativeAd,
        ADXiluNativeAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluNativeAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluNativeAdListener mAdListener;

    private NativeAd mNativeAd;
    private BzNativeAdListener mNativeListener;
    /**
     * Listener for the template path; it is separate from mNativeListener because each path keeps
     * its own listener for the replay check.
     */
    private BzNativeExpressAdListener mNativeExpressListener;
    private NativeUnifiedAd mNativeUnifiedAd;
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void loadAd(ADXiluNativeAd xiluNativeAd, ADXiluAdapterParams adapterParams,
                       ADXiluNativeAdListener xiluNativeAdListener) {
        mAd = xiluNativeAd;
        mAdapterParams = adapterParams;
        mAdListener = xiluNativeAdListener;
        load();
    }

    /**
     * Only the template-path NativeAd is resumed or paused. When the unified path was used,
     * mNativeAd is null and these hooks do nothing.
     */
    @Override
    public void onResumed() {
        if (mNativeAd != null) {
            mNativeAd.resume();
        }
    }

    @Override
    public void onPaused() {
        if (mNativeAd != null) {
            mNativeAd.pause();
        }
    }

    /**
     * Destroys the template ad and releases both listeners and the strategy. mAd, mAdapterParams
     * and mAdListener are left as they are.
     */
    @Override
    public void release() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        if (mNativeExpressListener != null) {
            mNativeExpressListener.release();
            mNativeExpressListener = null;
        }
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
    }

    /**
     * Only stores state; platformPosInfo and productType are not read. A value of the wrong type
     * leaves that field unchanged.
     */
    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String productType, ADXiluBidParams xiluBidParams) {
        if (xiluBidParams != null) {
            if (xiluBidParams.getXiluAd() instanceof ADXiluNativeAd) {
                mAd = (ADXiluNativeAd) xiluBidParams.getXiluAd();
            }
            mAdapterParams = xiluBidParams.getAdapterParams();
            if (xiluBidParams.getListener() instanceof ADXiluNativeAdListener) {
                mAdListener = (ADXiluNativeAdListener) xiluBidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback xiluBidAdapterCallback) {
        IBasePlatformPosInfo bidPlatformPosInfo = mAdapterParams != null ?
                mAdapterParams.getPlatformPosInfo() : null;
        // The strategy is set before load() so the listener built in either inner path receives
        // it.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(xiluBidAdapterCallback, bidPlatformPosInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams xiluPreLoadParams, String productType,
                             ADXiluParallelCallback xiluBidAdapterCallback) {
        if (xiluPreLoadParams != null) {
            if (xiluPreLoadParams.getXiluAd() instanceof ADXiluNativeAd) {
                mAd = (ADXiluNativeAd) xiluPreLoadParams.getXiluAd();
            }
            mAdapterParams = xiluPreLoadParams.getAdapterParams();
            if (xiluPreLoadParams.getListener() instanceof ADXiluNativeAdListener) {
                mAdListener = (ADXiluNativeAdListener) xiluPreLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(xiluBidAdapterCallback);
            load();
        } else {
            // Null params are reported to the callback as a failure tagged "bz" without loading.
            xiluBidAdapterCallback.onFailed("bz", "并行请求参数错误");
        }
    }

    private void load() {
        if (ADXiluAdUtil.isReleased(mAd)) {
            return;
        }

        // If any of these four is missing, nothing is loaded and no callback fires from here.
        if (mAdapterParams != null && mAdapterParams.getPlatform() != null
                && mAdapterParams.getPlatformPosInfo() != null && mAdListener != null) {
            IBasePlatformPosInfo platformPosInfo = mAdapterParams.getPlatformPosInfo();
            // render type 1 is template (express) rendering
            if (1 == platformPosInfo.getRenderType()) {
                innerLoadExpress(mAd, mAdapterParams.getPosId(), platformPosInfo,
                        mAdapterParams.getCount(), mAdListener);
            } else {
                // Any render type other than 1, including 0 or unknown values, takes the unified
                // path.
                innerLoad(mAd, mAdapterParams.getCount(), mAdListener, platformPosInfo);
            }
        }
    }

    private void innerLoad(ADXiluNativeAd ad, int adCount, ADXiluNativeAdListener listener,
                           IBasePlatformPosInfo platformPosInfo) {
        // Replay shortcut for the unified path: after a bid or parallel preload, the existing
        // listener gets onAdReceive again.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }
        
        mNativeListener = new BzNativeAdListener(platformPosInfo.getPlatformPosId(),
                listener, mPreLoadAdStrategy);

        String bzPlatformPosId = AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId());
        int videoOption = 3;
        mNativeUnifiedAd = new NativeUnifiedAd(ad.getContext(), bzPlatformPosId, mNativeListener, 10000, videoOption);
        // The ad is set on the listener after construction and before loadAd(), so it is in place
        // before load callbacks can arrive.
        mNativeListener.setNativeAd(mNativeUnifiedAd);
        mNativeUnifiedAd.loadAd();
    }

    private void innerLoadExpress(ADXiluNativeAd ad, String posId,
                                  IBasePlatformPosInfo platformPosInfo,
                                  int adCount, ADXiluNativeAdListener listener) {
        // Same replay rule as innerLoad, but it checks the template listener, so each path only
        // replays its own earlier load.
        if (mPreLoadAdStrategy != null && mNativeExpressListener != null) {
            mNativeExpressListener.onAdReceive();
            return;
        }

        mNativeExpressListener = new BzNativeExpressAdListener(mAdapterParams.getPosId(),
                platformPosInfo.getPlatformPosId(),
                listener, mPreLoadAdStrategy);

        ADXiluExtraParams localExtraParams = ad.getLocalExtraParams();
        // Width defaults to the screen width and height to 0. A positive size from the local extra
        // params overrides either one on its own. For example, a size of 600 by -1 gives width 600
        // and height 0, since -1 fails the > 0 test.
        int adWidth = UIUtil.getScreenWidth(ad.getActivity());
        int adHeight = 0;
        if (localExtraParams != null && localExtraParams.getAdSize() != null) {
            ADXiluAdSize size = localExtraParams.getAdSize();
            if (size.getWidth() > 0) {
                adWidth = size.getWidth();
            }
            if (size.getHeight() > 0) {
                adHeight = size.getHeight();
            }
        }

        String bzPlatformPosId = AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId());
        mNativeAd = new NativeAd(ad.getContext(), bzPlatformPosId, mNativeExpressListener, 10000, 1);
        mNativeExpressListener.setNativeAd(mNativeAd);
        // The pixel sizes worked out above are converted with UIUtil.px2dip before they are passed
        // to loadAd.
        int designedWidth = UIUtil.px2dip(ad.getContext(), adWidth);
        int designedHeight = UIUtil.px2dip(ad.getContext(), adHeight);
        mNativeAd.loadAd(designedWidth, designedHeight);
    }
}
