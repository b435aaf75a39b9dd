/*
 * Carries only the settled page index, set in the constructor and read with getPosition.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when the home banner settles on a page, so the home background follows its color.
 */
public class HomeBackgroundBean {
    public int position;

    public HomeBackgroundBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
