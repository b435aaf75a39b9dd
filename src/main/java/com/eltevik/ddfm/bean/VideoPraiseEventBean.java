/*
 * Bundles a video id, its praised state and a like count into one object, all set by the single
 * constructor.
 */
package com.eltevik.ddfm.bean;

public class VideoPraiseEventBean {
    public String fId;
    public boolean isPraise;
    public int fLikeNum;

    public VideoPraiseEventBean(String fId, boolean isPraise, int fLikeNum) {
        this.fId = fId;
        this.isPraise = isPraise;
        this.fLikeNum = fLikeNum;
    }

    public String getfId() {
        return fId;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public int getfLikeNum() {
        return fLikeNum;
    }
}
