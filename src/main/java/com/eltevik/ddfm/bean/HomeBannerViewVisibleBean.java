/*
 * Carries one flag telling listeners whether the home banner is on screen; it is set once in the
 * constructor and read through isVisible.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when the home banner scrolls into or out of view.
 */
public class HomeBannerViewVisibleBean {
    public boolean visible;

    public HomeBannerViewVisibleBean(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
