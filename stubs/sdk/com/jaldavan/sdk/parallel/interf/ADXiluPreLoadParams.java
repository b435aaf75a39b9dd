/* Stand-in for the ad-mediation SDK's ADXiluPreLoadParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.parallel.interf;

import com.jaldavan.sdk.ad.adapter.ADXiluAdapterParams;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.core.base.IBaseXiluAd;

public class ADXiluPreLoadParams {
    private IBaseXiluAd xiluAd;
    private ADXiluAdListener listener;
    private ADXiluAdapterParams adapterParams;

    public IBaseXiluAd getXiluAd() {
        return xiluAd;
    }

    public void setXiluAd(IBaseXiluAd xiluAd) {
        this.xiluAd = xiluAd;
    }

    public ADXiluAdListener getListener() {
        return listener;
    }

    public void setListener(ADXiluAdListener listener) {
        this.listener = listener;
    }

    public ADXiluAdapterParams getAdapterParams() {
        return adapterParams;
    }

    public void setAdapterParams(ADXiluAdapterParams adapterParams) {
        this.adapterParams = adapterParams;
    }
}
