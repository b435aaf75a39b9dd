/*
 * Holds the data for one program: ids, names, media URLs, picture paths and time strings. It also
 * carries collect and comment counters, live and collect flags, the list of comment users and the
 * list of hosts. Every field is public, and the getters only return them, so nothing is computed
 * or checked. HostsBean describes one host, and its like flag is the only value here with a
 * setter.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class ProgramInfoDataEntity {

    public String fAlbumId;
    public String fDownloadUrl;
    public String fId;
    /**
     * Stored as a String, so callers compare it as text rather than as a number or boolean.
     */
    public String fIsImageText;//节目背景是音频还是图片
    public String fSoundUrl;
    public String fBriefIntroduction;
    public String fChatRoomId;
    /**
     * An int flag rather than a boolean; it is returned unchanged by getfIsDownload.
     */
    public int fIsDownload;
    public int fCollectNum;//收藏数量
    /**
     * A long, while fCollectNum and fPlayNum are ints, so the counters do not share one range.
     */
    public long fCommentNum;//评论数量
    public String fColumnId;
    public String fCommunityId;
    public int fDuration;
    /**
     * The end time is held twice: as text in fEndTime and as an int in fEndTimeStamp. The class
     * does not keep the two in step.
     */
    public String fEndTime;
    public int fEndTimeStamp;
    public String fMediaId;
    public String fMediaName;
    public String fName;
    public String fPhone;
    public String fPicture;
    public int fPlayNum;
    public String fPresentTime;
    public String fProgramId;
    public String fRectanglePicture;
    public String fReplayUrl;
    public String fShowTime;
    public String fStartTime;
    /**
     * The getters for these flags are named isIsCollect and isIsLive; isManager has no getter.
     */
    public boolean isCollect;
    public boolean isLive;
    public boolean isManager;

    public String getfIsImageText() {
        return fIsImageText;
    }

    /**
     * Stays null when nothing assigns it, so callers of getCommentUsers must handle null as well
     * as an empty list.
     */
    public List<LikeUserEntity> commentUsers;


    /**
     * Like commentUsers, this list may be null; getHosts returns the reference without copying it.
     */
    public List<HostsBean> hosts;


    public String getfId() {
        return fId;
    }

    public String getfAlbumId() {
        return fAlbumId;
    }

    /**
     * Declared among the methods; it has a getter but is left out of toString.
     */
    public String fAlbumName;

    public String getfAlbumName() {
        return fAlbumName;
    }

    public String getfSoundUrl() {
        return fSoundUrl;
    }

    public int getfIsDownload() {
        return fIsDownload;
    }

    public String getFColumnId() {
        return fColumnId;
    }

    public long getfCommentNum() {
        return fCommentNum;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public String getFMediaName() {
        return fMediaName;
    }

    public String getFName() {
        return fName;
    }

    public String getFPhone() {
        return fPhone;
    }

    public String getFPicture() {
        return fPicture;
    }

    public String getFPresentTime() {
        return fPresentTime;
    }

    public String getFProgramId() {
        return fProgramId;
    }

    public String getFReplayUrl() {
        return fReplayUrl;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public List<LikeUserEntity> getCommentUsers() {
        return commentUsers;
    }

    public List<HostsBean> getHosts() {
        return hosts;
    }

    /**
     * Lists every field except fAlbumName; the lists print through their own toString, which calls
     * HostsBean.toString for each host.
     */
    @Override
    public String toString() {
        return "ProgramInfoDataEntity{" +
                "fAlbumId='" + fAlbumId + '\'' +
                ", fDownloadUrl='" + fDownloadUrl + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsImageText='" + fIsImageText + '\'' +
                ", fSoundUrl='" + fSoundUrl + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fChatRoomId='" + fChatRoomId + '\'' +
                ", fIsDownload=" + fIsDownload +
                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fColumnId='" + fColumnId + '\'' +
                ", fCommunityId='" + fCommunityId + '\'' +
                ", fDuration=" + fDuration +
                ", fEndTime='" + fEndTime + '\'' +
                ", fEndTimeStamp=" + fEndTimeStamp +
                ", fMediaId='" + fMediaId + '\'' +
                ", fMediaName='" + fMediaName + '\'' +
                ", fName='" + fName + '\'' +
                ", fPhone='" + fPhone + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fPlayNum=" + fPlayNum +
                ", fPresentTime='" + fPresentTime + '\'' +
                ", fProgramId='" + fProgramId + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fReplayUrl='" + fReplayUrl + '\'' +
                ", fShowTime='" + fShowTime + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                ", isCollect=" + isCollect +
                ", isLive=" + isLive +
                ", isManager=" + isManager +
                ", commentUsers=" + commentUsers +
                ", hosts=" + hosts +
                '}';
    }

    /**
     * Describes one host of the program. fHostDetail and fLevel are reachable only as public
     * fields.
     */
    public static class HostsBean {

        public String fHostDetail;
        public String fHostId;
        public String fHostName;
        public int fLevel;
        public String imgIcon;
        public boolean isLike;

        public String getFHostId() {
            return fHostId;
        }

        public String getFHostName() {
            return fHostName;
        }

        public String getImgIcon() {
            return imgIcon;
        }

        public boolean isIsLike() {
            return isLike;
        }

        /**
         * The only setter in this file, so isLike is the one host value changed through an
         * accessor after the object is filled.
         */
        public void setIsLike(boolean like) {
            isLike = like;
        }

        @Override
        public String toString() {
            return "HostsBean{" +
                    "fHostDetail='" + fHostDetail + '\'' +
                    ", fHostId='" + fHostId + '\'' +
                    ", fHostName='" + fHostName + '\'' +
                    ", fLevel=" + fLevel +
                    ", imgIcon='" + imgIcon + '\'' +
                    ", isLike=" + isLike +
                    '}';
        }
    }
}
