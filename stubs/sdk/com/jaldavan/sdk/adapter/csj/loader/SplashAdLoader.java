/* Stand-in for the ad-mediation SDK's SplashAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.ADXiluSplashAd;
import com.jaldavan.sdk.ad.listener.ADXiluSplashAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class SplashAdLoader implements ADXiluAdapterLoader<ADXiluSplashAd, ADXiluSplashAdListener> {
    @Override
    public void loadAd(ADXiluSplashAd ad, ADXiluAdapterParams adapterParams, ADXiluSplashAdListener listener) {
        if (listener == null) return;
        String posId = adapterParams != null && adapterParams.getPlatformPosInfo() != null ? adapterParams.getPlatformPosInfo().getPlatformPosId() : "";
        listener.onAdFailed(ADXiluError.createError("csj", posId, -20110, "no fill"));
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void release() {
    }
}
