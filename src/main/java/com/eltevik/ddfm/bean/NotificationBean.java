/*
 * Carries one notification message: creation time, sender details, receiver, title, content, read
 * state, the object it points at with a jump type, a related id and a URL. Only some fields have
 * getters; read state and content also have setters, and toString dumps every field.
 */
package com.eltevik.ddfm.bean;

public class NotificationBean {
    /**
     * fCrdate : 1
     * fExtras : 1
     * fId : 1
     * fIsReaded : 1
     * fMessageContent : 1
     * fMessageReceiver : 1
     * fMessageSenderIcon : 1
     * fMessageSenderId : 1
     * fMessageSenderName : 1
     * fMessageTitle : 1
     * fObjId : 1
     * fObjType : 1
     * fRelatedId : 1
     * fUrl : 1
     */

    public long fCrdate;
    public String fExtras;
    public String fId;
    /**
     * Starts at 0, so an instance that is never assigned a value reports 0 from getFIsReaded.
     */
    public int fIsReaded=0;
    public String fMessageContent;
    public String fMessageReceiver;
    public String fMessageSenderIcon;
    public String fMessageSenderId;
    public String fMessageSenderName;
    public String fMessageTitle;
    public String fObjId;
//fObjType : 程序内跳转类型：
//0为普通消息
//1显示界面类型
//2URL跳转

    public int fObjType;
    public String fRelatedId;
    public String fUrl;

    public long getFCrdate() {
        return fCrdate;
    }

    public String getFId() {
        return fId;
    }

    public int getFIsReaded() {
        return fIsReaded;
    }

    public void setFIsReaded(int fIsReaded) {
        this.fIsReaded = fIsReaded;
    }

    public String getFMessageContent() {
        return fMessageContent;
    }

    public void setFMessageContent(String fMessageContent) {
        this.fMessageContent = fMessageContent;
    }

    public String getFMessageSenderIcon() {
        return fMessageSenderIcon;
    }

    public String getFMessageSenderName() {
        return fMessageSenderName;
    }

    public String getFObjId() {
        return fObjId;
    }

    /**
     * Returns the raw jump type; the class itself does not check that it is 0, 1 or 2.
     */
    public int getFObjType() {
        return fObjType;
    }

    public String getFUrl() {
        return fUrl;
    }

    /**
     * Wraps fCrdate in quotes although it is a number, while fIsReaded and fObjType print bare.
     */
    @Override
    public String toString() {
        return "NotificationBean{" +
                "fCrdate='" + fCrdate + '\'' +
                ", fExtras='" + fExtras + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsReaded=" + fIsReaded +
                ", fMessageContent='" + fMessageContent + '\'' +
                ", fMessageReceiver='" + fMessageReceiver + '\'' +
                ", fMessageSenderIcon='" + fMessageSenderIcon + '\'' +
                ", fMessageSenderId='" + fMessageSenderId + '\'' +
                ", fMessageSenderName='" + fMessageSenderName + '\'' +
                ", fMessageTitle='" + fMessageTitle + '\'' +
                ", fObjId='" + fObjId + '\'' +
                ", fObjType=" + fObjType +
                ", fRelatedId='" + fRelatedId + '\'' +
                ", fUrl='" + fUrl + '\'' +
                '}';
    }
}
