/*
 * Holds a user's profile: counts, level, contact and social account names, picture paths, like and
 * block state, badges and place, plus a client-side editing flag. The content lists sit in two
 * nested beans. One is for an ordinary user (collected columns, followed hosts, topics) and one
 * for a host (columns, albums, topics). Every nested type is Serializable, so the whole entity can
 * be put in an Intent or Bundle as one object. Getters return the fields as they are, with no
 * copies or defaults added.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：其他用户信息实体
 */
public class OtherUserInfoEntity implements Serializable {
    /**
     * fAddress : 1
     * fAlbumCount : 1
     * fAudioCount : 1
     * fAuthPhone : false
     * fBalance : 1
     * fFansCount : 1
     * fFollowingCount : 1
     * fHostDetail : 1
     * fJob : 1
     * fLevel : 1
     * isLike : 1
     * isBlackUser:
     * fBackgroundPic : /DdFM_FileStorage/Images/UserInfo/56af66513d8140b88a708ccc4a57416b/56af66513d8140b88a708ccc4a57416b_1571047637479000342.jpg
     * fDob : 1
     * fDobTxt : 1
     * fSex : 1
     * fName : 1
     * fBrief : 1
     * fPhone : 1
     * fQqId : 1
     * fQqName : 1
     * fScore : 1
     * fSinaWeiboId : 1
     * fSinaWeiboName : 1
     * fType : 1
     * fWechatName : 1
     * fWechatUnionId : 1
     * imgIcon : /DdFM_FileStorage/Images/UserInfo/1ed099be96dc41e9a38b10bfcfe42c39/1ed099be96dc41e9a38b10bfcfe42c39_1566375923565000804_c110.jpg
     * userid : 12345
     */

    public String fAddress;
    /**
     * Counts are ints and default to 0, so an unset count cannot be told apart from a real zero.
     */
    public int fAlbumCount;
    public int fAudioCount;
    public String fAuthPhone;
    public int fBalance;
    public int fFansCount;
    public int fFollowingCount;
    public String fHostDetail;
    public String fJob;
    public int fLevel;
    /**
     * isLike and isBlackUser are plain booleans, so an instance never given a value reads false
     * for both.
     */
    public boolean isLike;
    public boolean isBlackUser;
    public String fBackgroundPic;
    public String fSex;
    public String fName;
    public String fBrief;
    public String fPhone;
    public String fQqId;
    public String fQqName;
    public int fScore;
    public String fSinaWeiboId;
    public String fSinaWeiboName;
    public String fType;
    public String fWechatName;
    public String fWechatUnionId;
    public String imgIcon;
    public String userid;
    public int topicLikeNum;
    /*是否正在修改内容*/
    public boolean userInfoIsChanging;
    /*地址*/
    public String fPlace;


    public BadgeBean getMedals() {
        return medals;
    }

    /**
     * Badge data; null until assigned, and getMedals returns it as is.
     */
    public BadgeBean medals;

    /**
     * getfPlace, getfSex and getfBrief use a lowercase f, unlike getFAddress and the rest, so
     * search for both spellings when looking for a getter.
     */
    public String getfPlace() {
        return fPlace;
    }

    public boolean isBlackUser() {
        return isBlackUser;
    }

    /**
     * The only setter among the relation flags, so block state can be flipped on the object while
     * isLike has only a getter.
     */
    public void setBlackUser(boolean blackUser) {
        isBlackUser = blackUser;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getfSex() {
        return fSex;
    }

    public String getfBrief() {
        return fBrief;
    }

    public String getFAddress() {
        return fAddress;
    }

    public int getFFansCount() {
        return fFansCount;
    }

    public int getFFollowingCount() {
        return fFollowingCount;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public int getFLevel() {
        return fLevel;
    }

    public String getFName() {
        return fName;
    }

    public String getFPhone() {
        return fPhone;
    }

    public String getFType() {
        return fType;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public String getUserid() {
        return userid;
    }

    public int getTopicLikeNum() {
        return topicLikeNum;
    }


    /**
     * What the page lists: a host's (type 20 or 30) in zhuBoUserInfo, anyone else's in
     * ordinaryUserInfo. The other one stays null.
     */
    public OrdinaryUserInfoBean ordinaryUserInfo;
    /**
     * Both are null until assigned; toString prints them through their getters, which return the
     * fields directly.
     */
    public ZhuBoUserInfoBean zhuBoUserInfo;

    public OrdinaryUserInfoBean getOrdinaryUserInfo() {
        return ordinaryUserInfo;
    }

    public ZhuBoUserInfoBean getZhuBoUserInfo() {
        return zhuBoUserInfo;
    }

    /**
     * Read and written only through these two accessors or the public field; nothing else in the
     * class consults it.
     */
    public boolean isUserInfoIsChanging() {
        return userInfoIsChanging;

    }

    public void setUserInfoIsChanging(boolean userInfoIsChanging) {
        this.userInfoIsChanging = userInfoIsChanging;
    }

    @Override
    public String toString() {
        // Prints every declared field except userInfoIsChanging.
        return "OtherUserInfoEntity{" +
                "fAddress='" + fAddress + '\'' +
                ", fAlbumCount=" + fAlbumCount +
                ", fAudioCount=" + fAudioCount +
                ", fAuthPhone='" + fAuthPhone + '\'' +
                ", fBalance=" + fBalance +
                ", fFansCount=" + fFansCount +
                ", fFollowingCount=" + fFollowingCount +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", fJob='" + fJob + '\'' +
                ", fLevel=" + fLevel +
                ", isLike=" + isLike +
                ", isBlackUser=" + isBlackUser +
                ", fBackgroundPic='" + fBackgroundPic + '\'' +
                ", fSex='" + fSex + '\'' +
                ", fName='" + fName + '\'' +
                ", fBrief='" + fBrief + '\'' +
                ", fPhone='" + fPhone + '\'' +
                ", fQqId='" + fQqId + '\'' +
                ", fQqName='" + fQqName + '\'' +
                ", fScore=" + fScore +
                ", fSinaWeiboId='" + fSinaWeiboId + '\'' +
                ", fSinaWeiboName='" + fSinaWeiboName + '\'' +
                ", fType='" + fType + '\'' +
                ", fWechatName='" + fWechatName + '\'' +
                ", fWechatUnionId='" + fWechatUnionId + '\'' +
                ", imgIcon='" + imgIcon + '\'' +
                ", ordinaryUserInfo=" + getOrdinaryUserInfo() +
                ", userid='" + userid + '\'' +
                ", zhuBoUserInfo=" + getZhuBoUserInfo() +
                ", medals=" + medals +
                ", topicLikeNum=" + topicLikeNum +
                ", fPlace='" + fPlace + '\'' +
                '}';
    }


    /** The columns the user collects, the hosts the user follows and the user's topics. */
    public static class OrdinaryUserInfoBean implements Serializable {
        /**
         * Any of the three lists may be null; nothing here creates them.
         */
        public List<ColumnEntity> columnList;
        public List<UserHostBean> zhuBoList;
        public List<TopicEntity> topicList;
    }

    /** The host's columns, albums and topics. */
    public static class ZhuBoUserInfoBean implements Serializable {
        /**
         * Has the same columnList and topicList as the ordinary bean, but holds albums where the
         * ordinary bean holds followed hosts.
         */
        public List<ColumnEntity> columnList;
        public List<AlbumTypeBean> albumList;
        public List<TopicEntity> topicList;
    }
}
