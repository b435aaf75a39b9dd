/*
 * Adapts KsAdSDK rewarded-video loading to the host reward-ad contract, which is entered through
 * loadAd, through init plus bid, or through parallelLoad. Each path stores the ad, the params and
 * the listener. load() then runs innerLoad directly or waits for this instance's first init
 * success. loadNative reuses an existing listener when a preload strategy is set; otherwise it
 * parses the position id, builds a scene with optional reward callback data and requests the
 * video. Errors go to the strategy when one is set, otherwise to the host listener.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluRewardVodAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.entity.ADXiluExtraParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;
import com.jaldavan.sdk.adapter.ks.listener.RewardVodAdListener;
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

import java.util.Map;

public class RewardVodAdLoader
        implements ADXiluAdapterLoader<ADXiluRewardVodAd, ADXiluRewardVodAdListener>, ADXiluBidManager, ParallelAdLoadController, KsInitCallback {

    private ADXiluRewardVodAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluRewardVodAdListener mAdListener;
    /**
     * Non-null only after bid or parallelLoad, and cleared by release. It decides both where
     * errors go and whether loadNative reuses the existing listener.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Rewarded-video SDK listener created in loadNative and released in release().
     */
    private RewardVodAdListener mNativeListener;

    /**
     * Per-instance flag set by the first onSuccess; until then, load() registers for the init
     * callback instead of loading.
     */
    private boolean ksInit;

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void init(IBasePlatformPosInfo platformPosInfo, String platformAppId, ADXiluBidParams manager) {
        if (manager != null) {
            if (manager.getXiluAd() instanceof ADXiluRewardVodAd) {
                this.mAd = (ADXiluRewardVodAd) manager.getXiluAd();
            }
            this.mAdapterParams = manager.getAdapterParams();
            if (manager.getListener() instanceof ADXiluRewardVodAdListener) {
                this.mAdListener = (ADXiluRewardVodAdListener) manager.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADXiluRewardVodAd ad, ADXiluAdapterParams adapterParams, ADXiluRewardVodAdListener listener) {
        this.mAd = ad;
        this.mAdapterParams = adapterParams;
        this.mAdListener = listener;
        load();
    }

    @Override
    public void release() {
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
            if (preLoadParams.getXiluAd() instanceof ADXiluRewardVodAd) {
                this.mAd = (ADXiluRewardVodAd) preLoadParams.getXiluAd();
            }
            this.mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluRewardVodAdListener) {
                this.mAdListener = (ADXiluRewardVodAdListener) preLoadParams.getListener();
            }

            this.mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(callback);
            load();
        } else {
            // A null params object fails the callback immediately, without loading.
            callback.onFailed("ks", "并行请求参数错误");
        }
    }

    @Override
    public void onSuccess() {
        // Ignores a repeated success so that only one request is started.
        if (ksInit) {
            return;
        }
        ksInit = true;
        innerLoad();
    }

    @Override
    public void onFail(int i, String s) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(i, s));
        } else if (mAdListener != null) {
            mAdListener.onAdFailed(new ADXiluError(i, s));
        }
    }

    private void load() {
        // Once init has succeeded, loading proceeds synchronously; before that, the work is handed
        // to the init callback.
        if (ksInit) {
            innerLoad();
        } else {
            KsadInitManager.getInstance()
                    .resetAppId();
            KsadInitManager.getInstance()
                    .setSplashStartCallback(this);
        }
    }

    private void innerLoad() {
        // A missing or released ad, or missing params or listener, ends the load with no error
        // reported.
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
        // The position id is passed unparsed; loadNative parses it after its reuse check.
        loadNative(posId);
    }

    private void loadNative(String posId) {
        // The reuse check runs before id parsing, so a second pass after a bid or parallel preload
        // calls deliverAd on the existing listener without re-parsing.
        if (this.mPreLoadAdStrategy != null && this.mNativeListener != null) {
            mNativeListener.deliverAd();
            return;
        }
        long platformPosId = KSPosIdUtil.parsePlatformId(posId);
        // A zero parse result counts as failure: the strategy gets error -1, or else the listener
        // gets an error carrying the raw id.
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
        ADXiluExtraParams localExtraParams = mAd.getLocalExtraParams();
        // Reads reward callback data from the ad's local extra params; a null at any step gives
        // null.
        Map<String, String> rewardExtra = (localExtraParams != null && localExtraParams.getRewardExtra() != null)  ? localExtraParams.getRewardExtra()
                .getRewardCallbackExtraData() : null;
        KsScene.Builder sceneBuilder = new KsScene.Builder(platformPosId);
        // The data is attached only when the map has at least one entry, so an empty map leaves
        // the scene without it.
        if (rewardExtra != null && !rewardExtra.isEmpty()) {
            sceneBuilder.rewardCallbackExtraData(rewardExtra);
        }
        KsScene scene = sceneBuilder.build();
        // The third argument is true only when the position's screen orientation equals 2; the
        // strategy passed in is null for a plain loadAd.
        mNativeListener = new RewardVodAdListener(posId,
                mAdListener,
                2 == mAdapterParams.getPlatformPosInfo()
                        .getScreenOrientation(),
                mAd.isMute(),
                mPreLoadAdStrategy);
        KsAdSDK.getLoadManager()
                .loadRewardVideoAd(scene, mNativeListener);
    }


}
