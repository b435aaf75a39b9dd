/*
 * Record set only by its constructor. The adapter instantiates clx, so it must name a Fragment
 * class, and args is passed along exactly as given.
 */
package com.eltevik.ddfm.bean;

import android.os.Bundle;

/**
 * One page of a BaseViewPagerAdapter: its title, the fragment class to instantiate and the
 * fragment's arguments (may be null).
 */
public class PagerInfo {
    public String title;
    public Class<?> clx;
    public Bundle args;

    public PagerInfo(String title, Class<?> clx, Bundle args) {
        this.title = title;
        this.clx = clx;
        this.args = args;
    }
}
