/*
 * Event object carrying one string for a background picture.
 */
package com.eltevik.ddfm.events;

public class HasBgEvent {

    public String bgPic;

    public HasBgEvent(String bgPic) {
        this.bgPic = bgPic;
    }
}
