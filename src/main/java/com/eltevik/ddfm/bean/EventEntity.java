/*
 * Holds one entry's creator, creation time, sounds or topic, object count and type, and a sound
 * group id. Only the sounds, the topic and the type have setters; every other value is set through
 * the public fields.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * 动态
 * */
public class EventEntity {
    public List<SoundBean> getSoundBeans() {
        return soundBeans;
    }

    public void setSoundBeans(List<SoundBean> soundBeans) {
        this.soundBeans = soundBeans;
    }

    public TopicEntity getTopicItemBean() {
        return topicItemBean;
    }

    public void setTopicItemBean(TopicEntity topicItemBean) {
        this.topicItemBean = topicItemBean;
    }

    public UserHostBean createUser;

    public UserHostBean getCreateUser() {
        return createUser;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public int getObjNum() {
        return objNum;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public String createUserId;

    public boolean isManager() {
        return isManager;
    }

    /**
     * Returns the same fCrdate as getFCrdate above.
     */
    public long getfCrdate() {
        return fCrdate;
    }

    /**
     * Stored as a long number, not a formatted string, and 0 until assigned.
     */
    public long fCrdate;
    public List<SoundBean> soundBeans;
    public TopicEntity topicItemBean;
    public boolean isManager;
    public int objNum;
    public int objType;

    /**
     * createUserId and soundGroupId have no accessors and are reached only as public fields and
     * through this output.
     */
    @Override
    public String toString() {
        return "EventEntity{" +
                "createUser=" + createUser +
                ", createUserId='" + createUserId + '\'' +
                ", fCrdate=" + fCrdate +
                ", soundBeans=" + soundBeans +
                ", topicItemBean=" + topicItemBean +
                ", isManager=" + isManager +
                ", objNum=" + objNum +
                ", objType=" + objType +
                ", soundGroupId='" + soundGroupId + '\'' +
                '}';
    }

    public String soundGroupId;

}
