/*
 * Loads banner ads through a BannerAdLooper created by loadLooper. It forwards pause and resume to
 * that looper so its refresh timer stops and continues, and it tags the container with the
 * position id before each load.
 */
package com.jaldavan.sdk.core.loader;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluBannerAd;
import com.jaldavan.sdk.ad.widget.ADXiluInterceptContainer;
import com.jaldavan.sdk.core.base.BaseAdLoader;
import com.jaldavan.sdk.core.looper.BannerAdLooper;

/**
 * 横幅广告的加载器
 *
 * @see BaseAdLoader
 * @see SplashAdLoader
 */
public class BannerAdLoader extends BaseAdLoader<ADXiluBannerAd, BannerAdLooper> {
    public BannerAdLoader(ADXiluBannerAd ad) {
        super(ad);
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // When mAdLoadLooper is null, only the base pause runs.
        if (mAdLoadLooper != null) {
            mAdLoadLooper.onPaused();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (mAdLoadLooper != null) {
            mAdLoadLooper.onResumed();
        }
    }

    @Override
    public BannerAdLooper loadLooper(ADXiluBannerAd ad, Handler handler) {
        return new BannerAdLooper(ad,handler);
    }

    @Override
    public boolean isViewAd() {
        return true;
    }

    @Override
    public void loadAd(String posId, int count) {
        // Only an ADXiluInterceptContainer receives the position id; other container types load
        // without it, and the id is set before super.loadAd starts loading.
        if (getAd() != null && getAd().getContainer() != null
                && getAd().getContainer() instanceof ADXiluInterceptContainer) {
            ((ADXiluInterceptContainer) getAd().getContainer()).setPosId(posId);
        }
        super.loadAd(posId, count);
    }
}
