/*
 * Event object carrying the isFromWenZheng flag, set at construction.
 */
package com.eltevik.ddfm.events;

public class WenZhengEvent {

    public boolean isFromWenZheng;

    public WenZhengEvent(boolean isFromWenZheng) {
        this.isFromWenZheng = isFromWenZheng;
    }
}
