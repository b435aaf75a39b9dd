/* Stand-in for the ad-mediation SDK's InterstitialAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import android.app.Activity;

import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/** Interstitial callbacks: a received ad goes to the preload strategy when there is one, else to the listener; reload loads it again for the listener. */
public class InterstitialAdListener extends BaseAdListener<ADXiluInterstitialAdListener> implements UnifiedInterstitialADListener {
    private final int mContentSize;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private UnifiedInterstitialAD mNativeAd;
    private InterstitialInfo mAdInfo;

    public InterstitialAdListener(String platformPosId, ADXiluInterstitialAdListener listener, int contentSize, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener);
        mContentSize = contentSize;
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setNativeAd(UnifiedInterstitialAD nativeAd) {
        mNativeAd = nativeAd;
    }

    /** Drops the strategy and loads the same ad again, so this time the listener hears of it. */
    public void reload() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (mNativeAd == null) {
            onAdFailed(-20110, "返回的广告数据为空");
        } else if (1 == mContentSize) {
            mNativeAd.loadAD();
        } else {
            mNativeAd.loadFullScreenAD();
        }
    }

    @Override
    public void onADReceive() {
        if (mNativeAd == null) {
            onNoAD(new AdError(-20110, "返回的广告数据为空"));
            return;
        }
        if (mAdInfo != null) mAdInfo.release();
        mAdInfo = new InterstitialInfo(getPlatformPosId(), mContentSize);
        mAdInfo.setAdapterAdInfo(mNativeAd);
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onSuccess(mNativeAd);
        } else if (getAdListener() != null) {
            getAdListener().onAdReceive(mAdInfo);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (error == null) return;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(error, mNativeAd);
        } else {
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdExpose(mAdInfo);
    }

    @Override
    public void onADClicked() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdClick(mAdInfo);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdClose(mAdInfo);
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
        mNativeAd = null;
    }

    static class InterstitialInfo extends BaseAdInfo<ADXiluInterstitialAdListener, UnifiedInterstitialAD> implements ADXiluInterstitialAdInfo {
        private final int contentSize;

        InterstitialInfo(String platformPosId, int contentSize) {
            super(platformPosId);
            this.contentSize = contentSize;
        }

        @Override
        public void showInterstitial(Activity activity) {
            if (activity == null || !isReady() || hasShown()) return;
            isShown = true;
            if (1 == contentSize) {
                getAdapterAdInfo().show();
            } else {
                getAdapterAdInfo().showFullScreenAD(activity);
            }
        }

        @Override
        public void releaseAdapter() {
            if (getAdapterAdInfo() != null) getAdapterAdInfo().destroy();
        }
    }
}
