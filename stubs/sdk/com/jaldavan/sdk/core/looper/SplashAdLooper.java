/* Stand-in for the ad-mediation SDK's SplashAdLooper (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.looper;

import android.os.Handler;

import com.jaldavan.sdk.ad.data.ADXiluAdInfo;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;
import com.jaldavan.sdk.core.base.BaseAdInfoSkipLoadLooper;
import com.jaldavan.sdk.core.model.SkipAdStatus;

public class SplashAdLooper extends BaseAdInfoSkipLoadLooper<SkipAdStatus, ADXiluAdInfo, ADXiluSplashAdListener, ADXiluSplashAd> implements ADXiluSplashAdListener {
    public SplashAdLooper(ADXiluSplashAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public SkipAdStatus getAdStatus() {
        return new SkipAdStatus();
    }
}
