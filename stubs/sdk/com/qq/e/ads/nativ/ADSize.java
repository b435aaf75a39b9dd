/* Stand-in for the GDT ad SDK's ADSize (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width, height;

    public ADSize(int width, int height) { this.width = width; this.height = height; }
}
