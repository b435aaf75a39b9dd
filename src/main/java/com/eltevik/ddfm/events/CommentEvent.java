/*
 * Event object pairing a list position with a comment count, both plain ints.
 */
package com.eltevik.ddfm.events;

public class CommentEvent {

    public int position;
    public int commentCount;

    public CommentEvent(int position, int commentCount) {
        this.position = position;
        this.commentCount = commentCount;
    }
}
