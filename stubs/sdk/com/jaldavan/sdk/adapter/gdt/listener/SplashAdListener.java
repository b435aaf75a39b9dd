/* Stand-in for the ad-mediation SDK's SplashAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Splash callbacks: a fetched ad goes to the preload strategy when there is one, else to the listener; showing puts it in the container. */
public class SplashAdListener extends BaseAdListener<ADXiluSplashAdListener> implements SplashADListener, ADRewardListener {
    private final ADXiluSplashAdContainer mContainer;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private SplashAD mSplashAd;
    private SplashInfo mAdInfo;

    public SplashAdListener(ADXiluSplashAd ad, ADXiluSplashAdContainer container, String platformPosId, ADXiluSplashAdListener listener, int skipViewType, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener);
        mContainer = container;
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setNativeSplashAd(SplashAD splashAd) {
        mSplashAd = splashAd;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (mSplashAd == null) {
            onNoAD(new AdError(-20110, "返回的广告数据为空"));
            return;
        }
        mAdInfo = new SplashInfo(getPlatformPosId(), getAdListener());
        mAdInfo.setAdapterAdInfo(mSplashAd);
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onSuccess(mSplashAd);
        } else {
            onAdReceiveCallback();
        }
    }

    public void onAdReceiveCallback() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(-20110, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (error == null) return;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(error, null);
        } else {
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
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
    public void onADTick(long millisLeft) {
        if (getAdListener() != null) getAdListener().onADTick(millisLeft);
    }

    @Override
    public void onADDismissed() {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onAdClose(mAdInfo);
    }

    @Override
    public void onReward(Map<String, Object> extra) {
        if (getAdListener() != null && mAdInfo != null) getAdListener().onReward(mAdInfo);
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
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
