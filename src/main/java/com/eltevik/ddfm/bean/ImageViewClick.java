/*
 * Event object holding one adapter position, set in the constructor and read back through
 * getPosition.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when a chat image item is tapped: the item position.
 */
public class ImageViewClick {
    public int position;

    public ImageViewClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
