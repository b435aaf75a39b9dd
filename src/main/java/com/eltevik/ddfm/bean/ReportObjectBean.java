/*
 * Describes the object being reported: its type code and id, plus optional extra details. The
 * extras cover a news title and link, a commenter avatar, chat text and an image URL, the chat
 * sender id, a live room name, comment content, and a voice clip URL with its duration. Each field
 * has a plain getter and setter with no checks, so any value the caller sets is stored as given.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * Serializable, and every field is a String or an int, so the whole object can be written by Java
 * serialization without extra handling.
 */
public class ReportObjectBean implements Serializable {
    //- objectType 举报对象的类型
    public int objectType;//13:动态评论, 18:圈子, 21:小站, 22:问答课评论, 25：现场评论，23:圈子评论,31:聊天内容,32:互动评论，33:资讯评论
    //- objectId 举报对象的id
    public String objectId;//objType==18时，圈子id,为当前登陆用户userId
    //- newTitle 非当前登陆用户id，咨询评论为资讯标题
    public String newTitle;
    //- newLinks 非圈主id，咨询评论为资讯链接
    public String newLinks;
    //- commentImgUrl 评论者头像
    public String commentImgUrl;
    //- imText 聊天内容的文本
    public String imText;
    //- imImgUrl 聊天内容图片的url
    public String imImgUrl;
    //- liveRoomName 现场名称
    public String liveRoomName;

    //- imMsgCreateID IM聊天消息发送者ID
    public String imMsgCreateID;

    //- commentContent 圈子列表 - 置顶动态评论内容
    public String commentContent;


    //- 音频文件（语音留言使用）
    public String soundUrl;
    //- 时长（语音留言使用）
    public int duration;

    /**
     * objectType stays 0 unless set, and 0 is not among the codes listed in the field comment.
     */
    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getNewLinks() {
        return newLinks;
    }

    public void setNewLinks(String newLinks) {
        this.newLinks = newLinks;
    }

    public String getCommentImgUrl() {
        return commentImgUrl;
    }

    public void setCommentImgUrl(String commentImgUrl) {
        this.commentImgUrl = commentImgUrl;
    }

    public String getImText() {
        return imText;
    }

    public void setImText(String imText) {
        this.imText = imText;
    }

    public String getImImgUrl() {
        return imImgUrl;
    }

    public void setImImgUrl(String imImgUrl) {
        this.imImgUrl = imImgUrl;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }


    public String getImMsgCreateID() {
        return imMsgCreateID;
    }

    public void setImMsgCreateID(String imMsgCreateID) {
        this.imMsgCreateID = imMsgCreateID;
    }


    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    /**
     * An int that stays 0 when no voice clip is attached, which is the value text and image
     * reports carry.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
