package com.eltevik.ddfm.bean;

/**
 * Holds only a playing flag, which stays false until a caller sets it.
 */
public class TopicItemBean {
    public boolean playing = false;
}
