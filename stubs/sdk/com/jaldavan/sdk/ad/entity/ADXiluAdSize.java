/* Stand-in for the ad-mediation SDK's ADXiluAdSize (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

public class ADXiluAdSize {
    private final int width;
    private final int height;

    public ADXiluAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
