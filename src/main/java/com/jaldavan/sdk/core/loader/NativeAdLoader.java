/*
 * Native ad loader whose loadLooper builds a NativeAdLooper bound to the ad and handler, and which
 * reports itself as a view ad.
 */
package com.jaldavan.sdk.core.loader;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.core.base.BaseAdLoader;
import com.jaldavan.sdk.core.looper.NativeAdLooper;

/**
 * 原生广告的加载器
 *
 * @see BaseAdLoader
 *
 */
public class NativeAdLoader extends BaseAdLoader<ADXiluNativeAd, NativeAdLooper> {
    public NativeAdLoader(ADXiluNativeAd ad) {
        super(ad);
    }

    /**
     * Returns a new looper on each call, never a cached one.
     */
    @Override
    public NativeAdLooper loadLooper(ADXiluNativeAd ad, Handler handler) {
        return new NativeAdLooper(ad,handler);
    }

    @Override
    public boolean isViewAd() {
        return true;
    }
}
