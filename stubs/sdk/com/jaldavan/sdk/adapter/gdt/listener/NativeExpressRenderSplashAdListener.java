/* Stand-in for the ad-mediation SDK's NativeExpressRenderSplashAdListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.listener;

import android.view.ViewGroup;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.data.ADXiluSplashAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.ad.widget.ADXiluSplashAdContainer;
import com.jaldavan.sdk.adapter.gdt.data.BaseAdInfo;
import com.jaldavan.sdk.adapter.gdt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluViewUtil;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** A splash made from a rendered express ad view: the first loaded view is rendered, then handed on; showing puts the view in the container. */
public class NativeExpressRenderSplashAdListener extends PreLoadAdListener<ADXiluAdInfo, ADXiluSplashAdListener> implements NativeExpressAD.NativeExpressADListener {
    public NativeExpressRenderSplashAdListener(ADXiluSplashAd ad, ADXiluSplashAdContainer container, String platformPosId, ADXiluSplashAdListener listener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, listener, preLoadAdStrategy);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        if (views == null || views.isEmpty() || views.get(0) == null) {
            onNoAD(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            return;
        }
        views.get(0).render();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        ExpressSplashInfo info = new ExpressSplashInfo(getPlatformPosId(), getAdListener());
        info.setAdapterAdInfo(view);
        mAdInfo = info;
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onSuccess(view);
        } else {
            onAdReceiveCallback();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        onADExposure();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        onADClicked();
    }

    static class ExpressSplashInfo extends BaseAdInfo<ADXiluSplashAdListener, NativeExpressADView> implements ADXiluSplashAdInfo {
        ExpressSplashInfo(String platformPosId, ADXiluSplashAdListener listener) {
            super(platformPosId);
            setAdListener(listener);
        }

        @Override
        public void showSplash(ADXiluSplashAdContainer container) {
            if (container == null || !isReady() || hasShown()) return;
            container.setSplashAdListener(getAdListener());
            container.removeAllViews();
            ADXiluViewUtil.removeSelfFromParent(getAdapterAdInfo());
            container.addView(getAdapterAdInfo(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            isShown = true;
        }

        @Override
        public void releaseAdapter() {
            if (getAdapterAdInfo() != null) getAdapterAdInfo().destroy();
        }
    }
}
