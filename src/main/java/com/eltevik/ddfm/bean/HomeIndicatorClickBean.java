/*
 * Event object that carries a single tapped tab index, fixed when it is constructed.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when a home tab indicator is tapped: the tab index.
 */
public class HomeIndicatorClickBean {
    public int index;

    public HomeIndicatorClickBean(int index) {
        this.index = index;
    }
}
