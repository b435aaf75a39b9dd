/* Stand-in for the ad-mediation SDK's SplashAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Splash callbacks; showing puts the ad in the container. */
public class SplashAdListener extends PreLoadAdListener<ADXiluAdInfo, ADXiluSplashAdListener> implements SplashADListener, ADRewardListener {
    private final ADXiluSplashAdContainer mContainer;
    private SplashAD mSplashAd;

    public SplashAdListener(ADXiluSplashAd ad, ADXiluSplashAdContainer container, String platformPosId, ADXiluSplashAdListener listener, int skipViewType, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener, preLoadAdStrategy);
        mContainer = container;
    }

    public void setNativeSplashAd(SplashAD splashAd) {
        mSplashAd = splashAd;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (mSplashAd == null) {
            onNoAD(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            return;
        }
        SplashInfo info = new SplashInfo(getPlatformPosId(), getAdListener());
        info.setAdapterAdInfo(mSplashAd);
        mAdInfo = info;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onSuccess(mSplashAd);
        } else {
            onAdReceiveCallback();
        }
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADTick(long millisLeft) {
        if (getAdListener() != null) getAdListener().onADTick(millisLeft);
    }

    @Override
    public void onADDismissed() {
        onADClosed();
    }

    @Override
    public void onReward(Map<String, Object> extra) {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onReward(mAdInfo);
    }

    @Override
    public void release() {
        super.release();
        mSplashAd = null;
    }

    /** The fetched splash; showing it hands the container to the network's ad. */
    static class SplashInfo extends BaseAdInfo<ADXiluSplashAdListener, SplashAD> implements ADXiluSplashAdInfo {
        SplashInfo(String platformPosId, ADXiluSplashAdListener listener) {
            super(platformPosId);
            setAdListener(listener);
        }

        @Override
        public void showSplash(ADXiluSplashAdContainer container) {
            if (container == null || !isReady() || hasShown()) return;
            container.removeCustomSkipView();
            container.setSplashAdListener(getAdListener());
            container.removeAllViews();
            isShown = true;
            getAdapterAdInfo().showAd(container);
        }
    }
}
