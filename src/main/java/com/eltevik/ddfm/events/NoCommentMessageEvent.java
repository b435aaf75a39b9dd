/*
 * Event object carrying one comment string, stored as given.
 */
package com.eltevik.ddfm.events;

public class NoCommentMessageEvent {

    public String commentString;

    public NoCommentMessageEvent(String commentString) {
        this.commentString = commentString;
    }
}
