/*
 * Event object fixed when it is constructed. focus true means the user now follows fCreateUserid,
 * and false means they stopped following.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when the user follows or unfollows a creator: the creator's user id and the new state.
 */
public class VideoFocusEventBean {
    public String fCreateUserid;
    public boolean focus;

    public VideoFocusEventBean(String fCreateUserid, boolean focus) {
        this.fCreateUserid = fCreateUserid;
        this.focus = focus;
    }

    public String getfCreateUserid() {
        return fCreateUserid;
    }

    public boolean isFocus() {
        return focus;
    }
}
