/* Stand-in for the ad-mediation SDK's DrawVodAdLoader (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.loader;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterLoader;
import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.ADXiluDrawVodAd;
import com.jaldavan.sdk.ad.listener.ADXiluDrawVodAdListener;

/** This ad type is not served by the csj adapter here: every load ends in a no-fill failure. */
public class DrawVodAdLoader implements ADXiluAdapterLoader<ADXiluDrawVodAd, ADXiluDrawVodAdListener> {
    @Override
    public void loadAd(ADXiluDrawVodAd ad, ADXiluAdapterParams adapterParams, ADXiluDrawVodAdListener listener) {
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
