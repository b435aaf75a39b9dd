/* Stand-in for the ad-mediation SDK's InterstitialAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import android.app.Activity;

import com.jaldavan.sdk.ad.data.ADXiluInterstitialAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

/** Interstitial callbacks; reload loads the ad again for the listener. */
public class InterstitialAdListener extends PreLoadAdListener<ADXiluInterstitialAdInfo, ADXiluInterstitialAdListener> implements UnifiedInterstitialADListener {
    private final int mContentSize;
    private UnifiedInterstitialAD mNativeAd;

    public InterstitialAdListener(String platformPosId, ADXiluInterstitialAdListener listener, int contentSize, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener, preLoadAdStrategy);
        mContentSize = contentSize;
    }

    public void setNativeAd(UnifiedInterstitialAD nativeAd) {
        mNativeAd = nativeAd;
    }

    /** Drops the strategy and loads the same ad again, so this time the listener hears of it. */
    public void reload() {
        dropPreLoadAdStrategy();
        if (mNativeAd == null) {
            onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
        } else if (1 == mContentSize) {
            mNativeAd.loadAD();
        } else {
            mNativeAd.loadFullScreenAD();
        }
    }

    @Override
    public void onADReceive() {
        if (mNativeAd == null) {
            onNoAD(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            return;
        }
        if (mAdInfo != null) mAdInfo.release();
        InterstitialInfo info = new InterstitialInfo(getPlatformPosId(), mContentSize);
        info.setAdapterAdInfo(mNativeAd);
        mAdInfo = info;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onSuccess(mNativeAd);
        } else {
            onAdReceiveCallback();
        }
    }

    @Override
    protected LADI getNativeAd() {
        return mNativeAd;
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADLeftApplication() {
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
