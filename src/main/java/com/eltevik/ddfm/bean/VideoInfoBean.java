/*
 * Holds one video post with its author, moderation, pinning and counter fields, and parcels it for
 * passing between Android components. writeToParcel and the Parcel constructor, reached through
 * CREATOR, handle all 34 fields in one fixed order, so any change to the field set must be made in
 * both. Getters and setters do plain reads and assignments with no checks.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频 item
 */

public class VideoInfoBean implements Parcelable {
    /**
     * fId
     * fCommunityId
     * fRedirectColumnId
     * fTextContent
     * fVideoContent
     * fVideoFirstImage
     * fVideoDuration : 12
     * fCreateUserid
     * fCreateUserPic
     * fCreateUserLevel : 0
     * fCheckTime : 1516606330000
     * fCheckStatus : 0
     * fIsOnTop : 0
     * fVideoIsOnTop : 0
     * fVideoOnTopTime : 0
     * fTopicType : 1
     * fCollectNum : 1
     * fCommentNum : 0
     * fLikeNum : 0
     * fShareNum : 1
     * fPopularity : 3
     * isPraise : false
     * isCollect : false
     * fIsAllowComment:true; //  是否允许评论
     */

    public String fId;
    public String fCommunityId;
    public String fCommunityName;
    public String fRedirectColumnId;
    public String fTextContent;
    public String fVideoContent;
    public String fVideoFirstImage;
    public int fVideoHeight; // 高
    public int fVideoWidth; // 宽
    public int fVideoDuration;
    public String fCreateUserid;
    public boolean isLikeCreateUser; // 是否关注作者
    public String fCreateUserName;
    public String fCreateUserPic;
    public int fCreateUserLevel;
    public String fCreateUserType;
    /**
     * Stored as a long because values such as 1516606330000 exceed int range; it is parcelled with
     * writeLong and readLong.
     */
    public long fCheckTime;
    public int fCheckStatus; // 0 审核通过
    public int fIsOnTop;
    public int fVideoIsOnTop;
    public long fVideoOnTopTime;
    public int fTopicType; // 1视频
    public int fCollectNum;
    public int fCommentNum;
    public int fLikeNum;
    /**
     * A counter separate from fLikeNum; both are parcelled and each has its own setter, so
     * updating one leaves the other unchanged.
     */
    public int fLikeNumFake;
    public int fShareNum;
    public int fPopularity; // 热度值
    public boolean isPraise;
    public boolean isCollect;
    public boolean fIsAllowComment; //  是否允许评论
    /**
     * Starts true for objects built with the no-argument constructor; the Parcel constructor
     * replaces it with the parcelled value instead of keeping the default.
     */
    public boolean isContentVisible = true;//是否显示 内容 涉及到了屏蔽
    public String fObjName;
    public String fObjPic;

    /**
     * Leaves every field at its Java default except isContentVisible, which its initializer sets
     * to true.
     */
    public VideoInfoBean() {
    }

    public String getfId() {
        return fId;
    }

    public String getfCommunityId() {
        return fCommunityId;
    }

    public String getfTextContent() {
        return fTextContent;
    }

    public String getfVideoFirstImage() {
        return fVideoFirstImage;
    }

    public int getfVideoHeight() {
        return fVideoHeight;
    }

    public int getfVideoWidth() {
        return fVideoWidth;
    }

    public String getfCreateUserid() {
        return fCreateUserid;
    }

    public boolean isLikeCreateUser() {
        return isLikeCreateUser;
    }

    public String getfCreateUserName() {
        return fCreateUserName;
    }

    public String getfCreateUserPic() {
        return fCreateUserPic;
    }

    public int getfCheckStatus() {
        return fCheckStatus;
    }

    public int getfVideoIsOnTop() {
        return fVideoIsOnTop;
    }

    public int getfCommentNum() {
        return fCommentNum;
    }

    /**
     * Assigns the count directly, with no bound or sign check.
     */
    public void setfCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public void setfLikeNum(int fLikeNum) {
        this.fLikeNum = fLikeNum;
    }

    public int getfLikeNumFake() {
        return fLikeNumFake;
    }

    public void setfLikeNumFake(int fLikeNumFake) {
        this.fLikeNumFake = fLikeNumFake;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isfIsAllowComment() {
        return fIsAllowComment;
    }

    public boolean isContentVisible() {
        return isContentVisible;
    }

    public void setContentVisible(boolean contentVisible) {
        isContentVisible = contentVisible;
    }

    public String getfObjPic() {
        return fObjPic;
    }

    /**
     * createFromParcel hands the whole Parcel to the Parcel constructor; newArray only allocates
     * an empty typed array of the given size.
     */
    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel source) {
            return new VideoInfoBean(source);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the layout: Strings, ints, longs and booleans are read back by
     * position only, so the Parcel constructor must follow this exact sequence. Adding a field to
     * one method but not the other misaligns every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fId);
        dest.writeString(this.fCommunityId);
        dest.writeString(this.fCommunityName);
        dest.writeString(this.fRedirectColumnId);
        dest.writeString(this.fTextContent);
        dest.writeString(this.fVideoContent);
        dest.writeString(this.fVideoFirstImage);
        dest.writeInt(this.fVideoHeight);
        dest.writeInt(this.fVideoWidth);
        dest.writeInt(this.fVideoDuration);
        dest.writeString(this.fCreateUserid);
        // Each boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isLikeCreateUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.fCreateUserName);
        dest.writeString(this.fCreateUserPic);
        dest.writeInt(this.fCreateUserLevel);
        dest.writeString(this.fCreateUserType);
        // Long fields must be read back with readLong; reading one with readInt would misalign
        // every later field.
        dest.writeLong(this.fCheckTime);
        dest.writeInt(this.fCheckStatus);
        dest.writeInt(this.fIsOnTop);
        dest.writeInt(this.fVideoIsOnTop);
        dest.writeLong(this.fVideoOnTopTime);
        dest.writeInt(this.fTopicType);
        dest.writeInt(this.fCollectNum);
        dest.writeInt(this.fCommentNum);
        dest.writeInt(this.fLikeNum);
        dest.writeInt(this.fLikeNumFake);
        dest.writeInt(this.fShareNum);
        dest.writeInt(this.fPopularity);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fIsAllowComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isContentVisible ? (byte) 1 : (byte) 0);
        dest.writeString(this.fObjName);
        dest.writeString(this.fObjPic);
    }

    /**
     * Rebuilds the object in writeToParcel's order; field initializers run first, so
     * isContentVisible is true until its parcelled byte is read near the end.
     */
    public VideoInfoBean(Parcel in) {
        this.fId = in.readString();
        this.fCommunityId = in.readString();
        this.fCommunityName = in.readString();
        this.fRedirectColumnId = in.readString();
        this.fTextContent = in.readString();
        this.fVideoContent = in.readString();
        this.fVideoFirstImage = in.readString();
        this.fVideoHeight = in.readInt();
        this.fVideoWidth = in.readInt();
        this.fVideoDuration = in.readInt();
        this.fCreateUserid = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for each boolean.
        this.isLikeCreateUser = in.readByte() != 0;
        this.fCreateUserName = in.readString();
        this.fCreateUserPic = in.readString();
        this.fCreateUserLevel = in.readInt();
        this.fCreateUserType=in.readString();
        this.fCheckTime = in.readLong();
        this.fCheckStatus = in.readInt();
        this.fIsOnTop = in.readInt();
        this.fVideoIsOnTop = in.readInt();
        this.fVideoOnTopTime = in.readLong();
        this.fTopicType = in.readInt();
        this.fCollectNum = in.readInt();
        this.fCommentNum = in.readInt();
        this.fLikeNum = in.readInt();
        this.fLikeNumFake = in.readInt();
        this.fShareNum = in.readInt();
        this.fPopularity = in.readInt();
        this.isPraise = in.readByte() != 0;
        this.isCollect = in.readByte() != 0;
        this.fIsAllowComment = in.readByte() != 0;
        this.isContentVisible = in.readByte() != 0;
        this.fObjName = in.readString();
        this.fObjPic = in.readString();
    }
}
