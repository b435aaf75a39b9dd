/* Stand-in for the ad-mediation SDK's ReadyAdStatus (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.model;

import com.jaldavan.sdk.core.base.BaseAdStatus;

public class ReadyAdStatus extends BaseAdStatus {
    private boolean adReady;

    public boolean isAdReady() {
        return adReady;
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }
}
