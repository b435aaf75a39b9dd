/*
 * Adapts banner load and interaction callbacks from the ad platform into the SDK's banner
 * listener, wrapping the view in a BannerAdInfo. Callers set the view with setBannerView and the
 * size with setSize before a load completes, because onADReceive reads both at that moment. While
 * a PreLoadAdStrategy is held, load success and failures go to it instead of the listener.
 * onAdReceiveCallback drops the strategy and delivers the stored ad info. Exposure, click and
 * close are forwarded only once ad info exists.
 */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.adapter.gdt.data.BannerAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class BannerAdListener extends BaseAdListener<ADXiluBannerAdListener> implements UnifiedBannerADListener {

    private PreLoadAdStrategy mPreLoadAdStrategy;

    private BannerAdInfo mAdInfo;
    private int mWidth;
    private int mHeight;

    private UnifiedBannerView mBannerView;

    public BannerAdListener(String platformPosId, ADXiluBannerAdListener listener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * A null error is ignored, so nothing is reported in that case. Otherwise the code and message
     * are copied into a fresh AdError for the strategy, or passed to onAdFailed.
     */
    @Override
    public void onNoAD(AdError error) {
        if (error != null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(error.getErrorCode(), error.getErrorMsg()), null);
            } else {
                onAdFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    @Override
    public void onADReceive() {
        // With no view set beforehand there is nothing to wrap, so the load is reported as empty
        // and no ad info is built.
        if (mBannerView == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"), null);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }

        // Releasing first means a second receive frees the previous ad info instead of leaving it
        // behind.
        releaseAdInfo();
        mAdInfo = new BannerAdInfo(getPlatformPosId(), this.mWidth, this.mHeight);
        mAdInfo.setAdapterAdInfo(mBannerView);
        mAdInfo.setBidEcpm(mBannerView.getECPM());

        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onLoadSuccess(mBannerView);
        } else {
            onAdReceiveCallback();
        }
    }

    @Override
    public void onADExposure() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onADClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onADLeftApplication() {

    }


    @Override
    public void onADClicked() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void release() {
        super.release();
        releaseAdInfo();
    }


    private void releaseAdInfo() {
        ADXiluBaseAdInfo adInfo = this.mAdInfo;
        if (adInfo != null) {
            adInfo.release();
            mAdInfo = null;
        }
    }

    public void setBannerView(UnifiedBannerView bannerView) {
        this.mBannerView = bannerView;
    }


    /**
     * Delivers the stored ad info to the listener, or reports an empty-ad failure if none was
     * built. The strategy is released and cleared first, so later load results go straight to the
     * listener. Nothing is reported when no listener is set.
     */
    public void onAdReceiveCallback() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }
}
