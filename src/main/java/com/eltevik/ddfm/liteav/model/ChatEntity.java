/*
 * Plain data holder: fields are public and are also exposed through getters, with no setters.
 */
package com.eltevik.ddfm.liteav.model;

/**
 * One chat message of a live room: sender name and avatar, text, and whether the user sent it.
 */
public class ChatEntity {
    public String senderName;
    public String content;
    public boolean self;
    public String avaterUrl;

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelf() {
        return self;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }
}
