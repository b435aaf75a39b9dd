/*
 * Carries one live media channel's data as public fields: id, name, picture, introduction,
 * separate iOS and other audio stream URLs, a video URL, a chat room id, a live on/off flag, its
 * hosts and its columns. Getters return the fields themselves, so a caller gets the same list
 * objects, not copies. The two audio URLs and the live flag have no getter and are read from the
 * fields directly.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播中的模块实体实体
 */

public class MediaDataEntity extends ResponseEntity implements Serializable {
    public String fId;
    public String fName;
    public String fPicture;
    //介绍
    public String fBriefIntroduction;
    /*直播音频IOS*/
    public String fIosAudioLiveUrl;
    /*直播音频其他*/
    public String fOtherAudioLiveUrl;
    /* 直播视频 */
    public String fVideoLiveUrl;
    /* 聊天id */
    public String fChatRoomId;
    /*直播开关（0关闭，1打开）*/
    public int fLiveSwitch;

    /* 媒体主持人 */
    public List<UserHostBean> hosts;
    /* 媒体所有栏目 */
    public List<ColumnEntity> columns;



    public String getFId() {
        return fId;
    }

    public String getFName() {
        return fName;
    }

    public String getFPicture() {
        return fPicture;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public String getFChatRoomId() {
        return fChatRoomId;
    }

    public List<UserHostBean> getHosts() {
        return hosts;
    }

    public List<ColumnEntity> getColumns() {
        return columns;
    }

    /**
     * Lists every field, with hosts and columns printed through their elements' own toString; null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "MediaDataEntity{" +
                "fId='" + fId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fIosAudioLiveUrl='" + fIosAudioLiveUrl + '\'' +
                ", fOtherAudioLiveUrl='" + fOtherAudioLiveUrl + '\'' +
                ", fVideoLiveUrl='" + fVideoLiveUrl + '\'' +
                ", fChatRoomId='" + fChatRoomId + '\'' +
                ", fLiveSwitch=" + fLiveSwitch +
                ", hosts=" + hosts +
                ", columns=" + columns +
                '}';
    }
}
