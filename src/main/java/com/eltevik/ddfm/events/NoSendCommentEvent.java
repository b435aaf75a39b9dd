/*
 * Event object wrapping one TopicCommentEntity, stored by reference without copying.
 */
package com.eltevik.ddfm.events;

import com.eltevik.ddfm.bean.TopicCommentEntity;

public class NoSendCommentEvent {

    public TopicCommentEntity commentBean;

    public NoSendCommentEvent(TopicCommentEntity commentBean) {
        this.commentBean = commentBean;
    }
}
