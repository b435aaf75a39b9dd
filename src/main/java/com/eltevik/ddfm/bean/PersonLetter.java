/*
 * Carries one IM chat message together with the sender's profile data: avatar, nickname, level and
 * roles. It also holds text content, an image list, the time and sequence number, the raw
 * V2TIMMessage and an optional TIMCustomMsgBean. Every field is public and most also have a getter
 * and setter, so field access and accessor calls read and write the same state. compareTo orders
 * letters by mSeq, highest first.
 */
package com.eltevik.ddfm.bean;

import androidx.annotation.NonNull;

import com.eltevik.ddfm.activities.gifts.TIMCustomMsgBean;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

/**
 * Comparable is implemented only on the sequence number, so two letters with equal mSeq compare as
 * 0 even when their content, time or sender differ.
 */
public class PersonLetter implements Comparable<PersonLetter> {
    public String content;//内容
    public String imgHead;//头像
    public String nickName;//昵称
    /**
     * faceIndex and faceData have no accessors; they are read and written only as public fields
     * and appear in toString.
     */
    public int faceIndex;
    public String faceData;
    public long time;//消息时间
    public String fId;
    /**
     * Exposed through getTIMMessage and setTIMMessage; the other fields are not derived from it
     * here, so they must be set separately.
     */
    public V2TIMMessage timMessage;
    public String badge;
    /**
     * Stays null until setImgList or a direct assignment fills it, so readers must handle a null
     * list as well as an empty one.
     */
    public ArrayList<V2TIMImageElem.V2TIMImage> imgList;//图片列表
    public int type;
    public boolean isSelf;
    public boolean hasRevoke;
    public String messageID;
    public TIMCustomMsgBean customMsgBean;
    /**
     * Backs getSeq and setSeq and is the only value compareTo looks at.
     */
    public long mSeq;

    public long userLevel;//用户的等级
    public int userRole;//个人角色信息
    /**
     * Has a getter but no setter, so it can only be filled by assigning the public field.
     */
    public long groupRole;//圈子角色信息
    public String channelName;//电台频道名称
    public String identifier;//用户id

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public long getGroupRole() {
        return groupRole;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public long getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(long userLevel) {
        this.userLevel = userLevel;
    }

    public TIMCustomMsgBean getCustomMsgBean() {
        return customMsgBean;
    }

    public void setCustomMsgBean(TIMCustomMsgBean customMsgBean) {
        this.customMsgBean = customMsgBean;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgHead() {
        return imgHead;
    }

    public void setImgHead(String imgHead) {
        this.imgHead = imgHead;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ArrayList<V2TIMImageElem.V2TIMImage> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<V2TIMImageElem.V2TIMImage> imgList) {
        this.imgList = imgList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * The setter takes 'self' while the getter is isSelf(); both act on the isSelf field.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public V2TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getBadge() {
        return badge;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    public long getSeq() {
        return mSeq;
    }

    public void setSeq(long seq) {
        this.mSeq = seq;
    }

    public boolean isHasRevoke() {
        return hasRevoke;
    }

    public void setHasRevoke(boolean hasRevoke) {
        this.hasRevoke = hasRevoke;
    }

    @Override
    public int compareTo(@NonNull PersonLetter other) {
        // Subtracts this sequence from the other's, so a larger mSeq sorts earlier. Example:
        // this.mSeq 5 and other.mSeq 8 give 8 - 5 = 3, which is positive, so this sorts after
        // other and the list reads 8, 5.
        return (int) (other.getSeq() - this.getSeq());
    }

    @Override
    public String toString() {
        // Prints most fields; hasRevoke, messageID, mSeq and identifier are left out of the text.
        return "PersonLetter{" +
                "content='" + content + '\'' +
                ", imgHead='" + imgHead + '\'' +
                ", nickName='" + nickName + '\'' +
                ", faceIndex=" + faceIndex +
                ", faceData='" + faceData + '\'' +
                ", time=" + time +
                ", fId='" + fId + '\'' +
                ", timMessage=" + timMessage +
                ", badge='" + badge + '\'' +
                ", imgList=" + imgList +
                ", type=" + type +
                ", isSelf=" + isSelf +
                ", customMsgBean=" + customMsgBean +
                ", userLevel=" + userLevel +
                ", userRole=" + userRole +
                ", groupRole=" + groupRole +
                ", channelName='" + channelName + '\'' +
                '}';
    }
}
