/*
 * Represents a single topic in full: text, picture, sound and video content, author name, picture
 * and level, community and redirect ids, review and on-top state, counters, and the viewer's
 * praise, collect and follow flags. Fields are public and are mostly read through getters;
 * fIsAllowComment is the only one with a setter. fShareObject is kept as raw text, with no parsing
 * into beans as in TopicEntity.parseObj, and fShareObjectType is a String rather than an int.
 * Unlike TopicEntity, the class is not Serializable.
 */
package com.eltevik.ddfm.bean;

/**
 * 描述 ：话题主体
 */
public class TopicDetailEntity {
    /**
     * fCheckStatus : -1
     * fCheckTime : 0
     * fCollectNum : 27
     * fCommentNum : 0
     * fCommunityId : 5bb9a87cb5b5c0417b897c71
     * fCommunityName : 当下人生
     * fCreateUserLevel : 1
     * fCreateUserType : 0
     * fId : 5c479337b5b5c0836f14ab14
     * fIsAllowComment : true
     * fIsOnTop : 0
     * fLikeNum : 0
     * fOnTopTime : 0
     * fPictureContent :
     * fPopularity : 14
     * fReadNum : 14
     * fRedirectColumnId : fRedirectColumnId
     * fShareNum : 0
     * fShareObjectId : 5c402a28b5b5c0b557605768
     * fShareObjectType : 3
     * fSoundContent :
     * fSoundDuration : 0
     * fTextContent : zzaazzzz
     * fTopicType : 1
     * fVideoContent :
     * fVideoFirstImage :
     * isCollect : true
     * isLikeCreateUser : true
     * isPraise : false
     */

    public boolean isPraise;
    /**
     * Starts at -1, so an object whose status was never filled can be told apart from status 0;
     * getFCheckStatusStr still shows nothing for it.
     */
    public int fCheckStatus = -1;
    public boolean isLikeCreateUser;
    public boolean isCollect;

    /**
     * Defined above the field it returns; fCreateUserType is a String, not a number.
     */
    public String getfCreateUserType() {
        return fCreateUserType;
    }

    public String fCreateUserType;

    public String getfCommunityId() {
        return fCommunityId;
    }

    public String getfCommunityName() {
        return fCommunityName;
    }

    public String getfRedirectColumnId() {
        return fRedirectColumnId;
    }

    public String getfShareObjectId() {
        return fShareObjectId;
    }

    public String fCommunityId;
    public String fCommunityName;
    public String fRedirectColumnId;

    /**
     * 当前话题是否赞过
     */
    public boolean isIsPraise() {
        return isPraise;
    }

    /**
     * 当前话题状态
     */
    public int getfCheckStatus() {
        return fCheckStatus;
    }

    /**
     * Maps only 2 to the failed-review label; -1, 0 and any other value give an empty string.
     */
    public String getFCheckStatusStr() {
        switch (this.fCheckStatus) {
            case 2:
                return "审核未通过";

            default:
                return "";
        }
    }

    /**
     * A long here but a String in TopicEntity, so values do not carry over between the two types
     * without conversion.
     */
    public long fCheckTime;
    public int fCollectNum;
    public int fCommentNum;
    public int fCreateUserLevel;
    public String fCreateUserName;
    public String fCreateUserPic;
    public String fCreateUserid;
    public String fId;
    /**
     * Defaults to false when unset, so a topic that lacks this value reads as not allowing
     * comments.
     */
    public boolean fIsAllowComment;
    public int fIsOnTop;
    public int fLikeNum;
    public long fOnTopTime;
    public String fPictureContent;

    public String getfSoundContent() {
        return fSoundContent;
    }

    /**
     * A long here, while TopicEntity stores the same duration as an int.
     */
    public long getfSoundDuration() {
        return fSoundDuration;
    }

    public String getfVideoContent() {
        return fVideoContent;
    }

    public String getfVideoFirstImage() {
        return fVideoFirstImage;
    }

    public int fPopularity;
    public int fReadNum;

    public String getfPictureContent() {
        return fPictureContent;
    }

    public String getFId() {
        return fId;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public boolean isIsLikeCreateUser() {
        return isLikeCreateUser;
    }

    /**
     * 当前话题用户昵称
     */
    public String getFCreateUserName() {
        return fCreateUserName;
    }

    /**
     * 当前话题用户头像
     */
    public String getFCreateUserPic() {
        return fCreateUserPic;
    }

    /**
     * 当前发布用户等级
     */
    public int getFCreateUserLevel() {
        return fCreateUserLevel;
    }

    public long getFCheckTime() {
        return fCheckTime;
    }

    public int getFIsOnTop() {
        return fIsOnTop;
    }

    public int getFTopicType() {
        return fTopicType;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    /**
     * 当前话题评论数
     */
    public int getFCommentNum() {
        return fCommentNum;
    }

    /**
     * 当前话题点赞数
     */
    public int getFLikeNum() {
        return fLikeNum;
    }

    public int fShareNum;
    public String fShareObjectId;
    /**
     * Held as a String; TopicEntity keeps the same value as an int, and its parseObj switch
     * depends on that.
     */
    public String fShareObjectType;
    public String fShareObject;
    public String fSoundContent;
    public long fSoundDuration;
    public String fTextContent;
    public int fTopicType;
    public String fVideoContent;
    public String fVideoFirstImage;

    public boolean isIsCollect() {
        return isCollect;
    }

    /**
     * 当前话题是否允许评论
     */
    public boolean isFIsAllowComment() {
        return fIsAllowComment;
    }

    /**
     * The only setter in the class; it changes the value that isFIsAllowComment returns.
     */
    public void setFIsAllowComment(boolean fIsAllowComment) {
        this.fIsAllowComment = fIsAllowComment;
    }

    public String getFShareObjectType() {
        return fShareObjectType;
    }

    public String getFShareObject() {
        return fShareObject;
    }

    /**
     * Prints every field except fCreateUserType; a new field appears in the output only after it
     * is added here.
     */
    @Override
    public String toString() {
        return "TopicDetailEntity{" +

                "fId='" + fId + '\'' +
                ", fTextContent='" + fTextContent + '\'' +
                ", fShareObjectId='" + fShareObjectId + '\'' +
                ", fCommunityId='" + fCommunityId + '\'' +
                ", fCommunityName='" + fCommunityName + '\'' +
                ", fRedirectColumnId='" + fRedirectColumnId + '\'' +
                ", fPictureContent='" + fPictureContent + '\'' +
                ", fSoundContent='" + fSoundContent + '\'' +
                ", fSoundDuration=" + fSoundDuration +
                ", fVideoContent='" + fVideoContent + '\'' +
                ", fVideoFirstImage='" + fVideoFirstImage + '\'' +
                ", fCreateUserid='" + fCreateUserid + '\'' +
                ", isLikeCreateUser=" + isLikeCreateUser +
                ", fCreateUserName='" + fCreateUserName + '\'' +
                ", fCreateUserPic='" + fCreateUserPic + '\'' +
                ", fCreateUserLevel=" + fCreateUserLevel +


                ", fCheckTime=" + fCheckTime +
                ", fCheckStatus=" + fCheckStatus +
                ", fIsOnTop=" + fIsOnTop +
                ", fOnTopTime=" + fOnTopTime +
                ", fTopicType=" + fTopicType +

                ", fReadNum=" + fReadNum +


                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fLikeNum=" + fLikeNum +
                ", fShareNum=" + fShareNum +
                ", fPopularity=" + fPopularity +



                ", isPraise=" + isPraise +
                ", isCollect=" + isCollect +
                ", fIsAllowComment=" + fIsAllowComment +
                ", fShareObjectType='" + fShareObjectType + '\'' +
                ", fShareObject='" + fShareObject + '\'' +

                '}';
    }

}
