/*
 * Serializable model for a broadcast column: identity, introduction and pictures, counts, schedule
 * text, audio and video live addresses, chat and community ids, viewer flags, the host list and
 * the currently live program. Most methods are plain getters, and getHostNames is the only derived
 * value, joining all host names into one line. HostsBean is Serializable so the host list can be
 * serialized with the entity.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnDataEntity implements Serializable {

    public String fColumnId; //栏目主键id
    public String fName;//栏目名称
    /**
     * The field comment says the phone is already masked for display; getfPhone returns it as
     * stored and applies no masking of its own.
     */
    public String fPhone;//栏目主播手机号（已前台显示成 xxx）
    public String fBriefIntroduction;//栏目介绍
    public String fPicture; //栏目图片
    public String fRectanglePicture; //栏目长图 用于分享显示
    public int fCollectNum; //收藏数量
    public int fChatNum; //聊天人数
    public String fShowTime; //节目显示时间（只做显示） 例如：周一至周五日更新/日更新
    public String fMediaId; //音频频道ID
    public String fChatRoomId; //聊天室id
    public String fIosAudioLiveUrl; //iOS音频直播地址
    public String fVideoLiveUrl; //视频直播地址
    public String fOtherAudioLiveUrl; //其它音频直播地址
    public String fMediaName; //音频频道名称
    public String fCommunityId; //社区ID
    /**
     * The field comment defines 1 as on and 0 as off; no other value is handled in this class.
     */
    public int fChatSwitch;//1开 0关
    public boolean isCollect;
    public boolean isLive;
    public boolean isManager;
    /**
     * May be null or empty when the data has no hosts; getHostNames handles both cases and returns
     * an empty string.
     */
    public List<HostsBean> hosts;
    public CurrentLiveProgramBean currentLiveProgram;

    @Override
    public String toString() {
        return "ColumnDataEntity{" +
                "fColumnId='" + fColumnId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPhone='" + fPhone + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fCollectNum=" + fCollectNum +
                ", fShowTime='" + fShowTime + '\'' +
                ", fMediaId='" + fMediaId + '\'' +
                ", fChatRoomId='" + fChatRoomId + '\'' +
                ", fIosAudioLiveUrl='" + fIosAudioLiveUrl + '\'' +
                ", fVideoLiveUrl='" + fVideoLiveUrl + '\'' +
                ", fOtherAudioLiveUrl='" + fOtherAudioLiveUrl + '\'' +
                ", fMediaName='" + fMediaName + '\'' +
                ", fCommunityId='" + fCommunityId + '\'' +
                ", isCollect=" + isCollect +
                ", isLive=" + isLive +
                ", isManager=" + isManager +
                ", hosts=" + hosts +
                ", currentLiveProgram=" + currentLiveProgram +
                '}';
    }


    public int getfChatNum() {
        return fChatNum;
    }


    public String getfChatRoomId() {
        return fChatRoomId;
    }

    public int getfChatSwitch() {
        return fChatSwitch;
    }

    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }

    public String getfOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }

    public String getfPhone() {
        return fPhone;
    }

    public boolean isManager() {
        return isManager;
    }

    public String getfCommunityId() {
        return fCommunityId;
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public String getFName() {
        return fName;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFPicture() {
        return fPicture;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public String getFShowTime() {
        return fShowTime;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public String getFMediaName() {
        return fMediaName;
    }
    public boolean isIsCollect() {
        return isCollect;
    }

    public List<HostsBean> getHosts() {
        return hosts;
    }

    /**
     * Appends each host name followed by a space, and trim() then removes the final space, so
     * names X and Y give "X Y". A null or empty list returns "". A host whose name is null adds
     * the text null, because string concatenation converts it. The local variable hosts shadows
     * the field, which is why the list is read as this.hosts.
     */
    public String getHostNames(){
        String hosts="";
        if(this.hosts!=null&&this.hosts.size()>0){
            StringBuilder sb=new StringBuilder();
            for(HostsBean hostsBean:this.hosts){
                sb.append(hostsBean.getFHostName()+" ");
            }
            hosts=sb.toString().trim();
        }


        return hosts;
    }

    public CurrentLiveProgramBean getCurrentLiveProgram() {
        return currentLiveProgram;
    }


    /**
     * Must stay Serializable because hosts is serialized with ColumnDataEntity; a non-serializable
     * element would make Java serialization of the entity fail with NotSerializableException.
     */
    public static class HostsBean implements Serializable{

        public String fHostId;
        public String fHostName;
        public int fLevel;
        public boolean isLike;

        public String getFHostName() {
            return fHostName;
        }

        @Override
        public String toString() {
            return "HostsBean{" +
                    "fHostId='" + fHostId + '\'' +
                    ", fHostName='" + fHostName + '\'' +
                    ", fLevel=" + fLevel +
                    ", isLike=" + isLike +
                    '}';
        }
    }


}
