/* Stand-in for the ad-mediation SDK's BannerAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.ADXiluBannerAd;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;

/** This ad type is not served by the gdt adapter here: every load ends in a no-fill failure. */
public class BannerAdLoader implements ADXiluAdapterLoader<ADXiluBannerAd, ADXiluBannerAdListener> {
    @Override
    public void loadAd(ADXiluBannerAd ad, ADXiluAdapterParams adapterParams, ADXiluBannerAdListener listener) {
        if (listener == null) return;
        String posId = adapterParams != null && adapterParams.getPlatformPosInfo() != null ? adapterParams.getPlatformPosInfo().getPlatformPosId() : "";
        listener.onAdFailed(ADXiluError.createError("gdt", posId, -20110, "no fill"));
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
