/*
 * Pairs a video id with its collected state in one object; the public fields can still be changed
 * after construction.
 */
package com.eltevik.ddfm.bean;

/**
 * 收藏视频的事件 bean
 */
public class VideoCollectEventBean {
    public String fId;
    public boolean isCollect;

    public VideoCollectEventBean(String fId, boolean isCollect) {
        this.fId = fId;
        this.isCollect = isCollect;
    }

    public String getfId() {
        return fId;
    }

    public boolean isCollect() {
        return isCollect;
    }
}
