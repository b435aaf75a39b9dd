/* Stand-in helper for the ad-mediation SDK's adapter loaders (core not in the tree): the loaders of ad types a network does not serve here share it. */
package com.jaldavan.sdk.ad.adapter;

import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

/** An ad type the network does not serve here: every load ends in a no-fill failure. */
public class NoFillAdLoader<A extends IBaseXiluAd, L extends ADXiluAdListener> implements ADXiluAdapterLoader<A, L> {
    private final String mPlatform;

    protected NoFillAdLoader(String platform) {
        mPlatform = platform;
    }

    @Override
    public void loadAd(A ad, ADXiluAdapterParams adapterParams, L listener) {
        if (listener == null) return;
        String posId = adapterParams != null && adapterParams.getPlatformPosInfo() != null ? adapterParams.getPlatformPosInfo().getPlatformPosId() : "";
        listener.onAdFailed(ADXiluError.createError(mPlatform, posId, ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "no fill"));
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
