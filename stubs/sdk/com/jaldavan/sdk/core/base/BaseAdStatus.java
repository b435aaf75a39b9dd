/* Stand-in for the ad-mediation SDK's BaseAdStatus (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.base;

public class BaseAdStatus {
    private boolean adExpose;
    private boolean adClick;
    private boolean adClose;

    public boolean isAdExpose() {
        return adExpose;
    }

    public void setAdExpose(boolean adExpose) {
        this.adExpose = adExpose;
    }

    public void setAdClick(boolean adClick) {
        this.adClick = adClick;
    }

    public boolean isAdClose() {
        return adClose;
    }

    public void setAdClose(boolean adClose) {
        this.adClose = adClose;
    }
}
