/*
 * Event object holding the deleted video's id, set once in the constructor.
 */
package com.eltevik.ddfm.bean;

/**
 * Posted when a short video is deleted: its id.
 */
public class VideoDeleteEventBean {
    public String fId;

    public VideoDeleteEventBean(String fId) {
        this.fId = fId;
    }

    public String getfId() {
        return fId;
    }
}
