/*
 * Bundles one community's details with its pinned and ordinary topic lists and an isManager flag.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class CommunityDetailBridgeBean {

    public boolean isManager;
    public CommunityInfoBean community;
    public List<TopicEntity> ordinaryTopics;
    public List<TopicEntity> topTopics;

    public boolean isManager() {
        return isManager;
    }


    /**
     * The getter name differs from the field name; it returns the community field unchanged.
     */
    public CommunityInfoBean getCommunityInfoBean() {
        return community;
    }

    public List<TopicEntity> getOrdinaryTopics() {
        return ordinaryTopics;
    }

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }

    @Override
    public String toString() {
        return "CommunityDetailBridgeBean{" +
                "community=" + community +
                ", ordinaryTopics=" + ordinaryTopics +
                ", topTopics=" + topTopics +
                ", isManager=" + isManager +
                '}';
    }

}
