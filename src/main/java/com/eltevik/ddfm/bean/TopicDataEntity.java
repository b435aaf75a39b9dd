/*
 * Groups a topic listing into two lists of TopicEntity, ordinary topics and top topics, each
 * returned as stored and null when absent.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * 描述	      专题内容含有置顶和普通topic
 */
public class TopicDataEntity {


    public List<TopicEntity> ordinaryTopics;
    public List<TopicEntity> topTopics;

    public List<TopicEntity> getOrdinaryTopics() {
        return ordinaryTopics;
    }

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }
}
