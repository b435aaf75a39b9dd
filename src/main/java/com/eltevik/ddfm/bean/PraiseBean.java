/*
 * Records one like: the liking user, the like time in fLikeTime and the liked object's kind in
 * objType, with one slot for a topic comment entity and one for a topic detail entity.
 */
package com.eltevik.ddfm.bean;

public class PraiseBean {
    public HostBean user;
    public long fLikeTime;
    public int objType;

    public TopicCommentEntity topicCommentEntity;
    public TopicDetailEntity topicDetailEntity;

    public int getObjType() {
        return objType;
    }


    /**
     * The entity slots are filled only by these setters or direct assignment. Nothing here ties
     * either slot to an objType value, so both, one or neither may be set.
     */
    public void setTopicCommentEntity(TopicCommentEntity topicCommentEntity) {
        this.topicCommentEntity = topicCommentEntity;
    }

    public void setTopicDetailEntity(TopicDetailEntity topicDetailEntity) {
        this.topicDetailEntity = topicDetailEntity;
    }

    @Override
    public String toString() {
        return "PraiseBean{" +
                "user=" + user +
                ", fLikeTime=" + fLikeTime +
                ", objType=" + objType +
                ", topicCommentEntity=" + topicCommentEntity +
                ", topicDetailEntity=" + topicDetailEntity +
                '}';
    }
}
