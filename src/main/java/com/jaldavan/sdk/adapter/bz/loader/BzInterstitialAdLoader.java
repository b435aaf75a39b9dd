/*
 * Loads an interstitial ad from the com.beizi.fusion library for the ADXilu framework, reached by
 * a direct loadAd, by init then bid, or by parallelLoad. Each path fills the shared fields mAd,
 * mAdapterParams and mAdListener, then runs load(), which checks them and hands off to innerLoad.
 * innerLoad builds the InterstitialAd and its BzInterstitialAdListener. bid and parallelLoad also
 * install a PreLoadAdStrategy first. Once a strategy and a listener both exist, a later load
 * replays onAdReceive instead of requesting again.
 */
package com.jaldavan.sdk.adapter.bz.loader;

import com.beizi.fusion.InterstitialAd;
import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.bz.listener.BzInterstitialAdListener;
import com.jaldavan.sdk.adapter.bz.strategy.BidPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.ParallelPreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.adapter.bz.utils.AdPositionUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.bid.ADXiluBidParams;
import com.jaldavan.sdk.bid.manager.ADXiluBidManager;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.jaldavan.sdk.parallel.interf.ADXiluPreLoadParams;
import com.jaldavan.sdk.parallel.interf.ParallelAdLoadController;
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class BzInterstitialAdLoader implements ADXiluAdapterLoader<ADXiluInterstitialAd,
        ADXiluInterstitialAdListener>, ADXiluBidManager, ParallelAdLoadController {

    private ADXiluInterstitialAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluInterstitialAdListener mAdListener;
    private BzInterstitialAdListener mNativeListener;
    private InterstitialAd mNativeAd;
    /**
     * Null after a plain loadAd; set by bid or parallelLoad. Its presence is what turns on the
     * replay shortcut in innerLoad.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void loadAd(ADXiluInterstitialAd xiluInterstitialAd, ADXiluAdapterParams adapterParams,
                       ADXiluInterstitialAdListener xiluInterstitialAdListener) {
        mAd = xiluInterstitialAd;
        mAdapterParams = adapterParams;
        mAdListener = xiluInterstitialAdListener;
        load();
    }

    /**
     * After this every reference is null, so a later load() fails the parameter check and sends no
     * request.
     */
    @Override
    public void release() {
        mNativeAd = null;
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
     * Only stores state; platformPosInfo and productType are not read. A value of the wrong type
     * leaves that field as it was, while mAdapterParams is overwritten even with null.
     */
    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String productType, ADXiluBidParams xiluBidParams) {
        if (xiluBidParams != null) {
            if (xiluBidParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                mAd = (ADXiluInterstitialAd) xiluBidParams.getXiluAd();
            }
            mAdapterParams = xiluBidParams.getAdapterParams();
            if (xiluBidParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) xiluBidParams.getListener();
            }
        }
    }

    @Override
    public void bid(ADXiluBidAdapterCallback xiluBidAdapterCallback) {
        IBasePlatformPosInfo bidPlatformPosInfo = mAdapterParams != null ?
                mAdapterParams.getPlatformPosInfo() : null;
        // The strategy must be set before load() because innerLoad passes it into the listener's
        // constructor. Without a prior init, mAdapterParams is null and load() requests nothing.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(xiluBidAdapterCallback, bidPlatformPosInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams xiluPreLoadParams, String productType,
                             ADXiluParallelCallback xiluBidAdapterCallback) {
        if (xiluPreLoadParams != null) {
            if (xiluPreLoadParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                mAd = (ADXiluInterstitialAd) xiluPreLoadParams.getXiluAd();
            }
            mAdapterParams = xiluPreLoadParams.getAdapterParams();
            if (xiluPreLoadParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) xiluPreLoadParams.getListener();
            }
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(xiluBidAdapterCallback);
            load();
        } else {
            // Null params go straight to the callback as a failure tagged "bz", and no load is
            // tried.
            xiluBidAdapterCallback.onFailed("bz", "并行请求参数错误");
        }
    }

    private void load() {
        if (ADXiluAdUtil.isReleased(mAd)) {
            return;
        }
        // If any of these four is missing the call returns silently and nothing is reported from
        // here.
        if (mAdapterParams != null && mAdapterParams.getPlatform() != null
                && mAdapterParams.getPlatformPosInfo() != null && mAdListener != null) {
            innerLoad(mAd, mAdListener, mAdapterParams.getPlatformPosInfo());
        }
    }

    private void innerLoad(ADXiluInterstitialAd ad, ADXiluInterstitialAdListener listener,
                           IBasePlatformPosInfo platformPosInfo) {
        // On a second pass after a bid or parallel preload, the ad is already loaded. The stored
        // listener is told it was received again and no new InterstitialAd is made.
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            mNativeListener.onAdReceive();
            return;
        }

        mNativeListener = new BzInterstitialAdListener(platformPosInfo.getPlatformPosId(),
                listener, mPreLoadAdStrategy);

        // The library gets the id after parsePlatformPosId, while the listener keeps the unparsed
        // platform position id.
        String bzPlatformPosId = AdPositionUtil.parsePlatformPosId(platformPosInfo.getPlatformPosId());
        mNativeAd = new InterstitialAd(ad.getActivity(), bzPlatformPosId, mNativeListener, 10000, 0);
        // The listener is given to the constructor before the ad exists, so the ad is set on it
        // afterwards. This happens before loadAd() so the listener holds it by the time load
        // callbacks come.
        mNativeListener.setInterstitialAd(mNativeAd);
        mNativeAd.setAdVersion(1);
        mNativeAd.loadAd();
    }
}
