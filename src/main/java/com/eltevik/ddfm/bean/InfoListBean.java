/*
 * A Serializable record, so it can travel whole inside an Intent extra or a Bundle. Every field is
 * public and starts as null, or 0 for isVideo, until filled. The getters only return the fields,
 * so reading a field directly and calling its getter give the same value.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * The object a comment or like record belongs to: a topic (its id, text, and whether it is a video)
 * or a comment (its id and content).
 */
public class InfoListBean implements Serializable {
    public String fId;
    public int isVideo;
    public String fTopicID;
    public String fTopic;
    public String fCommentId;
    public String fContent;
    /**
     * A video topic's play url and cover, carried over by name when the object opens in the
     * short-video player.
     */
    public String fVideoContent;
    /**
     * Like fVideoContent, it has no getter, so readers use the public field directly.
     */
    public String fVideoFirstImage;

    public String getFId() {
        return fId;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getFTopicID() {
        return fTopicID;
    }

    public String getFTopic() {
        return fTopic;
    }

    public String getFCommentId() {
        return fCommentId;
    }

    public String getFContent() {
        return fContent;
    }
}
