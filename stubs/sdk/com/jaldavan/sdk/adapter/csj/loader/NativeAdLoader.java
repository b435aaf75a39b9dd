/* Stand-in for the ad-mediation SDK's NativeAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.ADXiluNativeAd;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class NativeAdLoader implements ADXiluAdapterLoader<ADXiluNativeAd, ADXiluNativeAdListener> {
    @Override
    public void loadAd(ADXiluNativeAd ad, ADXiluAdapterParams adapterParams, ADXiluNativeAdListener listener) {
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
