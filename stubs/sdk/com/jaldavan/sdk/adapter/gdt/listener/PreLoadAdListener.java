/* Shared by the stand-ins for the ad-mediation SDK's gdt SplashAdListener, NativeExpressRenderSplashAdListener and InterstitialAdListener (core not in the tree). */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdInfoListener;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

/** A loaded ad goes to the preload strategy when there is one, else to the listener; exposure, click and close reach the listener with the ad. */
public abstract class PreLoadAdListener<I extends ADXiluAdInfo, T extends ADXiluAdInfoListener<I>> extends BaseAdListener<T> {
    protected PreLoadAdStrategy mPreLoadAdStrategy;
    protected I mAdInfo;

    protected PreLoadAdListener(String platformPosId, T listener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /** The network's ad that a failure is reported with to the strategy. */
    protected LADI getNativeAd() {
        return null;
    }

    protected void dropPreLoadAdStrategy() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
    }

    public void onAdReceiveCallback() {
        dropPreLoadAdStrategy();
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    public void onNoAD(AdError error) {
        if (error == null) return;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(error, getNativeAd());
        } else {
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    public void onADExposure() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdExpose(mAdInfo);
    }

    public void onADClicked() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdClick(mAdInfo);
    }

    public void onADClosed() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdClose(mAdInfo);
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }
}
