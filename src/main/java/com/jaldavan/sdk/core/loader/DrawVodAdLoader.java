/*
 * Draw video ad loader whose loadLooper builds a DrawVodAdLooper bound to the ad and handler, and
 * which reports itself as a view ad.
 */
package com.jaldavan.sdk.core.loader;

import android.os.Handler;

import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.core.base.BaseAdLoader;
import com.jaldavan.sdk.core.looper.DrawVodAdLooper;

/**
 * 沉浸式广告的加载器
 *
 * @see BaseAdLoader
 *
 */
public class DrawVodAdLoader extends BaseAdLoader<ADXiluDrawVodAd, DrawVodAdLooper> {
    public DrawVodAdLoader(ADXiluDrawVodAd ad) {
        super(ad);
    }

    /**
     * Returns a new looper on each call.
     */
    @Override
    public DrawVodAdLooper loadLooper(ADXiluDrawVodAd ad, Handler handler) {
        return new DrawVodAdLooper(ad,handler);
    }

    @Override
    public boolean isViewAd() {
        return true;
    }
}
