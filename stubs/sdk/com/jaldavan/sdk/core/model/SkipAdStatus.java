/* Stand-in for the ad-mediation SDK's SkipAdStatus (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.model;

import com.jaldavan.sdk.core.base.BaseAdStatus;

public class SkipAdStatus extends BaseAdStatus {
    private boolean adSkip;

    public boolean isAdSkip() {
        return adSkip;
    }

    public void setAdSkip(boolean adSkip) {
        this.adSkip = adSkip;
    }
}
