/*
 * Describes one entry in an options menu: its type, name, icon and a set of boolean states such as
 * collected, liked, comments allowed, pinned, live, blocked, private messages allowed, large text,
 * downloadable and clock. It implements Parcelable so it can travel in Android Intents and
 * Bundles. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * ties them together.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreBean implements Parcelable {
    public int menuType;
    public String menuName;
    public String menuIcon;
    /*是否收藏*/
    public boolean isCollect;
    /*是否点赞*/
    public boolean isLike;
    /*是否开启评论*/
    public boolean isAllowComment;
    /*是否置顶*/
    public boolean isTopTopic;
    /*是否开始直播*/
    public boolean isLiveTopic;
    /*是否屏蔽*/
    public boolean inBlackList;
    /*是否可以私信*/
    public boolean isCanPrivateMsg;
    /*大字模式*/
    public boolean isBigText;
    /*是否可以下载*/
    public boolean isDownLoad;

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public boolean isClock;

    public int getMenuType() {
        return menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isBigText() {
        return isBigText;
    }

    public void setBigText(boolean bigText) {
        isBigText = bigText;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }


    /**
     * Reads menuType, menuName and menuIcon, then nine booleans, in exactly the order
     * writeToParcel writes them; each boolean comes from one byte, and any nonzero value means
     * true. A field added to one side must be added at the same position on the other, or every
     * later value shifts.
     */
    public MoreBean(Parcel in) {
        menuType = in.readInt();
        menuName = in.readString();
        menuIcon = in.readString();
        isCollect = in.readByte() != 0;
        isLike = in.readByte() != 0;
        isAllowComment = in.readByte() != 0;
        isTopTopic = in.readByte() != 0;
        isLiveTopic = in.readByte() != 0;
        inBlackList = in.readByte() != 0;
        isCanPrivateMsg = in.readByte() != 0;
        isBigText = in.readByte() != 0;
        isDownLoad = in.readByte() != 0;
    }

    public boolean getIsAllowComment() {
        return isAllowComment;
    }

    public void setIsAllowComment(boolean isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public boolean isLiveTopic() {
        return isLiveTopic;
    }

    public void setLiveTopic(boolean liveTopic) {
        isLiveTopic = liveTopic;
    }

    public boolean isTopTopic() {
        return isTopTopic;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        this.inBlackList = inBlackList;
    }

    public boolean isCanPrivateMsg() {
        return isCanPrivateMsg;
    }

    public void setCanPrivateMsg(boolean canPrivateMsg) {
        isCanPrivateMsg = canPrivateMsg;
    }

    public void setTopTopic(boolean topTopic) {
        isTopTopic = topTopic;
    }

    /**
     * Leaves menuType 0, both strings null and every flag false for the caller to fill in.
     */
    public MoreBean() {

    }


    /**
     * Writes each flag as byte 1 for true or 0 for false, matching the reads in the Parcel
     * constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuType);
        dest.writeString(menuName);
        dest.writeString(menuIcon);
        dest.writeByte((byte) (isCollect ? 1 : 0));
        dest.writeByte((byte) (isLike ? 1 : 0));
        dest.writeByte((byte) (isAllowComment ? 1 : 0));
        dest.writeByte((byte) (isTopTopic ? 1 : 0));
        dest.writeByte((byte) (isLiveTopic ? 1 : 0));
        dest.writeByte((byte) (inBlackList ? 1 : 0));
        dest.writeByte((byte) (isCanPrivateMsg ? 1 : 0));
        dest.writeByte((byte) (isBigText ? 1 : 0));
        dest.writeByte((byte) (isDownLoad ? 1 : 0));
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MoreBean> CREATOR = new Creator<MoreBean>() {
        @Override
        public MoreBean createFromParcel(Parcel in) {
            return new MoreBean(in);
        }

        @Override
        public MoreBean[] newArray(int size) {
            return new MoreBean[size];
        }
    };
}
