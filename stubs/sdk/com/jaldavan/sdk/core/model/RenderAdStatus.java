/* Stand-in for the ad-mediation SDK's RenderAdStatus (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.model;

import com.jaldavan.sdk.core.base.BaseAdStatus;

public class RenderAdStatus extends BaseAdStatus {
    private boolean adRender;

    public boolean isAdRender() {
        return adRender;
    }

    public void setAdRender(boolean adRender) {
        this.adRender = adRender;
    }
}
