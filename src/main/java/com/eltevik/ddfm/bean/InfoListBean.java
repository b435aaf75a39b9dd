package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * The object a comment record belongs to: its id, and whether it is a video or a topic.
 */
public class InfoListBean implements Serializable {
    public String fId;
    public int isVideo;

    public String getFId() {
        return fId;
    }

    public int getIsVideo() {
        return isVideo;
    }
}
