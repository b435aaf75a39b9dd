/*
 * Three read-only strings, one for each kind (comment, praise, system), and each is null unless
 * something fills it.
 */
package com.eltevik.ddfm.bean;

/**
 * The newest message of each notification kind, shown as the description of its entry in the
 * message center.
 */
public class MessageCenterBean {
    public String comment;
    public String praise;
    public String system;

    public String getComment() {
        return comment;
    }

    public String getPraise() {
        return praise;
    }

    public String getSystem() {
        return system;
    }
}
