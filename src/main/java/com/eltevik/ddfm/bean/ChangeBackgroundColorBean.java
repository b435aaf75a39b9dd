/*
 * Both fields are set once in the constructor; for example, position 1 with offset 0.5 means
 * halfway from page 1 to page 2.
 */
package com.eltevik.ddfm.bean;

/**
 * A home pager scroll step: the page and the offset toward the next one.
 */
public class ChangeBackgroundColorBean {
    public int position;
    public float positionOffset;

    public ChangeBackgroundColorBean(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
    }
}
