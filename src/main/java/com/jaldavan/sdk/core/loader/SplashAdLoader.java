/*
 * Splash ad loader: loadLooper builds a SplashAdLooper, and both loadAd overloads stamp the
 * position id onto the ad's container before delegating to the base load.
 */
package com.jaldavan.sdk.core.loader;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.api.ADXiluNetworkRequestInfo;
import com.jaldavan.sdk.core.base.BaseAdLoader;
import com.jaldavan.sdk.core.looper.SplashAdLooper;

/**
 * 开屏广告的加载器
 *
 * @see BaseAdLoader
 * @see BannerAdLoader
 */
public class SplashAdLoader extends BaseAdLoader<ADXiluSplashAd, SplashAdLooper> {
    public SplashAdLoader(ADXiluSplashAd ad) {
        super(ad);
    }

    @Override
    public SplashAdLooper loadLooper(ADXiluSplashAd ad, Handler handler) {
        return new SplashAdLooper(ad,handler);
    }

    @Override
    public boolean isViewAd() {
        return true;
    }

    @Override
    public void loadAd(String posId, int count) {
        // Unlike the banner loader, any container type gets the position id here; with no ad or no
        // container, the load still proceeds.
        if (getAd() != null && getAd().getContainer() != null) {
            getAd().getContainer().setPosId(posId);
        }
        super.loadAd(posId, count);
    }

    @Override
    public void loadAd(String posId, int count, ADXiluNetworkRequestInfo advInfo) {
        // Same stamping for the overload that also carries network request info.
        if (getAd() != null && getAd().getContainer() != null) {
            getAd().getContainer().setPosId(posId);
        }
        super.loadAd(posId, count, advInfo);
    }
}
