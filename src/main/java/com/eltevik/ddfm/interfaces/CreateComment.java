/*
 * Receives a newly created comment, optionally with its list position.
 */
package com.eltevik.ddfm.interfaces;

import com.eltevik.ddfm.bean.TopicCommentEntity;

public interface CreateComment {
    void onCreateComment(TopicCommentEntity topicCommentEntity);

    void onCreateComment(TopicCommentEntity topicCommentEntity, int position);
}
