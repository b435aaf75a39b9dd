/*
 * Groups topics into pinned and ordinary lists and carries three topic counts alongside them.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class CommonTopicBean {
    public List<TopicEntity> ordinaryTopics;//普通话题
    public List<TopicEntity> topTopics;//置顶话题

    public List<TopicEntity> getOrdinaryTopics() {
        return ordinaryTopics;
    }

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }
    /**
     * The counts are plain ints that default to 0 and are not computed from the lists, so they can
     * differ from the list sizes.
     */
    public int totalTopicNum;

    public int getTotalTopicNum() {
        return totalTopicNum;
    }
    @Override
    public String toString() {
        return "CommonTopicBean{" +
                "ordinaryTopics=" + ordinaryTopics +
                ", topTopics=" + topTopics +
                ", totalTopicNum=" + totalTopicNum +
                ", totalOriginalTopicNum=" + totalOriginalTopicNum +
                ", totalNonOriginalTopicNum=" + totalNonOriginalTopicNum +
                '}';
    }

    public int totalOriginalTopicNum;
    public int totalNonOriginalTopicNum;

}
