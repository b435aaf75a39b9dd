/* Stand-in for the ad-mediation SDK's ADXiluBidParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

public class ADXiluBidParams {
    private final IBaseXiluAd xiluAd;
    private final ADXiluAdapterParams adapterParams;
    private final ADXiluAdListener listener;

    public ADXiluBidParams(IBaseXiluAd xiluAd, ADXiluAdapterParams adapterParams, ADXiluAdListener listener) {
        this.xiluAd = xiluAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
    }

    public IBaseXiluAd getXiluAd() {
        return xiluAd;
    }

    public ADXiluAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public ADXiluAdListener getListener() {
        return listener;
    }
}
