/*
 * Loads interstitial ads through the KsAdSDK in three modes: a plain loadAd, a bid after init(),
 * and a parallel preload. Each entry stores the ad, params and listener in fields, optionally
 * installs a PreLoadAdStrategy, and calls load(). Once the SDK init has succeeded, load() runs
 * innerLoad() at once. Until then it registers this object as a KsInitCallback and waits for
 * onSuccess(). innerLoad() re-checks the stored state and starts the SDK request with an
 * InterstitialAdListener that is handed the strategy. init() must therefore precede bid(), since
 * bid() reads the params that init() stored.
 */
package com.jaldavan.sdk.adapter.ks.loader;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.jaldavan.sdk.ad.ADXiluInterstitialAd;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.ks.listener.InterstitialAdListener;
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
import com.jaldavan.sdk.util.ADXiluAdUtil;

public class InterstitialAdLoader implements ADXiluAdapterLoader<ADXiluInterstitialAd, ADXiluInterstitialAdListener>, ADXiluBidManager, ParallelAdLoadController, KsInitCallback {

    private InterstitialAdListener mNativeListener;

    /**
     * Set only by onSuccess(); while false, load() registers for the init callback instead of
     * requesting.
     */
    private boolean ksInited;

    private ADXiluInterstitialAd mAd;
    private ADXiluAdapterParams mAdapterParams;
    private ADXiluInterstitialAdListener mAdListener;

    private KsScene mKsScene;

    private PreLoadAdStrategy mPreLoadAdStrategy;

    @Override
    public void init(IBasePlatformPosInfo posInfo, String systemVersion, ADXiluBidParams bidParams) {
        // A null bidParams leaves every field untouched, and an ad or listener of another type
        // keeps the earlier value.
        if (bidParams != null) {
            if (bidParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) bidParams.getXiluAd();
            }
            mAdapterParams = bidParams.getAdapterParams();
            if (bidParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void loadAd(ADXiluInterstitialAd ad, ADXiluAdapterParams params, ADXiluInterstitialAdListener adListener) {
        this.mAd = ad;
        this.mAdapterParams = params;
        this.mAdListener = adListener;
        load();
    }

    @Override
    public void release() {
        if (mNativeListener != null) {
            mNativeListener.release();
            mNativeListener = null;
        }
        mAd = null;
        this.mAdapterParams = null;
        this.mAdListener = null;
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
        IBasePlatformPosInfo posInfo = null;
        if (mAdapterParams != null) {
            posInfo = mAdapterParams.getPlatformPosInfo();
        }
        // posInfo stays null if init() never stored params. The strategy is still built, and
        // innerLoad() then stops silently on the null params.
        mPreLoadAdStrategy = new BidPreLoadAdStrategy(adapterCallback, posInfo);
        load();
    }

    @Override
    public void parallelLoad(ADXiluPreLoadParams preLoadParams, String systemVersion, ADXiluParallelCallback parallelCallback) {
        if (preLoadParams != null) {
            if (preLoadParams.getXiluAd() instanceof ADXiluInterstitialAd) {
                this.mAd = (ADXiluInterstitialAd) preLoadParams.getXiluAd();
            }
            mAdapterParams = preLoadParams.getAdapterParams();
            if (preLoadParams.getListener() instanceof ADXiluInterstitialAdListener) {
                mAdListener = (ADXiluInterstitialAdListener) preLoadParams.getListener();
            }
            // With this strategy installed, onFail() reports to parallelCallback rather than to
            // mAdListener.
            mPreLoadAdStrategy = new ParallelPreLoadAdStrategy(parallelCallback);
            load();
        } else {
            // Null preload params fail at once under platform "ks" without touching the SDK.
            parallelCallback.onFailed("ks", "并行请求参数错误");
        }
    }

    @Override
    public void onSuccess() {
        // Only the first success callback runs innerLoad(), so a repeated onSuccess() cannot start
        // a duplicate load.
        if (ksInited) {
            return;
        }
        ksInited = true;
        innerLoad();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        // An init failure goes to the strategy when a bid or parallel load is pending, otherwise
        // to the ad listener. After release() both are null, so nothing is reported.
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errCode, errMsg));
            return;
        }
        if (mAdListener != null) {
            mAdListener.onAdFailed(new ADXiluError(errCode, errMsg));
        }
    }

    private void load() {
        if (ksInited) {
            innerLoad();
            return;
        }
        // Registers this object as the init callback, and the request continues from onSuccess()
        // or ends in onFail().
        KsadInitManager.getInstance().resetAppId();
        KsadInitManager.getInstance().setSplashStartCallback(this);
    }

    private void innerLoad() {
        // These checks run again because onSuccess() can arrive after release() has cleared the
        // fields; a null mAdapterParams then stops the load here.
        if (ADXiluAdUtil.isReleased(mAd)) {
            return;
        }
        if (mAdapterParams == null) {
            return;
        }
        if (mAdapterParams.getPlatform() == null) {
            return;
        }
        if (mAdapterParams.getPlatformPosInfo() == null) {
            return;
        }
        if (mAdListener == null) {
            return;
        }
        // an ad already loaded for bid or parallel loading is delivered directly
        if (mPreLoadAdStrategy != null && mNativeListener != null) {
            // This path runs when loadAd() follows a completed bid or parallel load on the same
            // loader, so the SDK is not asked a second time.
            mNativeListener.onAdReceive();
            return;
        }
        String adPosId = mAdapterParams.getPlatformPosInfo().getPlatformPosId();
        long posId = KSPosIdUtil.parsePlatformId(adPosId);
        // The mute flag comes from the ad, and the strategy, null for a plain loadAd, is passed
        // into the listener.
        mNativeListener = new InterstitialAdListener(adPosId, mAdListener, mAd.isMute(), mPreLoadAdStrategy);
        KsScene scene = new KsScene.Builder(posId).build();
        mKsScene = scene;
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, mNativeListener);
    }
}
