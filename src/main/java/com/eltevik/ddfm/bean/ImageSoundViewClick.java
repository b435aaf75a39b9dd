/*
 * Wraps a single int position, fixed in the constructor.
 */
package com.eltevik.ddfm.bean;

public class ImageSoundViewClick {
    public int position;

    public ImageSoundViewClick(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
