/*
 * Represents one comment as public fields with getters; replies nest as childComments of the same
 * type, forming a tree. Besides the fields filled from data, it carries noSendComments, a text
 * with both a getter and a setter, and a boxed isPraise that is read through a null-tolerant
 * method. Timestamps fCrdate and fCheckTime are longs; getCreateTime turns fCrdate into text, and
 * getFCheckStatusStr turns the review status into a label.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

public class TopicCommentEntity implements Serializable {
    /**
     * fCheckStatus : 0
     * fCheckTime : 1531099470000
     * fCommentObjId : 5b4705d14ab70d53149f64a3
     * fCommentObjOwnerId : 401579442448
     * fCommentObjType : 2
     * fContent : 撒地方是啊
     * fCrdate : 1531099470000
     * fCreateUserid : 401579442451
     * fId : 5b4705ce9f032e0e59aa8ab9
     * fLikeNum : 1
     * fParentCommentId : xxxxxxx
     * fPictureContent :
     * fPopularity : 5.8
     * fReplyCommentId : xxxxxxx
     * fReplyCommentOwnerId : 401579442446
     * fReplyNum : 1
     */

    public int fCheckStatus;
    /**
     * The field and the method isPraise() share one name, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public Boolean isPraise;
    /**
     * 当前评论是否赞过
     */
    public boolean isPraise() {
        // isPraise is a boxed Boolean; an unset value reads as not praised.
        return Boolean.TRUE.equals(isPraise);
    }

    public long fCheckTime;
    public String fCommentObjId;
    public String fCommentObjOwnerId;
    public int fCommentObjType;
    public String fContent;
    public long fCrdate;
    public String fCreateUserNickname;
    public String fCreateUserPicture;
    public String fCreateUserid;
    public String fId;
    public int fLikeNum;
    public String fParentCommentId;
    public String fPictureContent;
    /**
     * A String here, while popularity in TopicEntity and TopicDetailEntity is an int.
     */
    public String fPopularity;
    public String fReplyCommentId;
    public String fReplyCommentOwnerId;
    public String fReplyCommentOwnerNickname;
    public long fReplyNum;
    /**
     * Replies to this comment, each possibly with its own childComments; null until set, and the
     * getter hands back this same list.
     */
    public List<TopicCommentEntity> childComments;

    /**
     * Declared above the field it reads, which is fine because member order does not matter to
     * methods in Java.
     */
    public String getNoSendComments() {
        return noSendComments;
    }

    public void setNoSendComments(String noSendComments) {
        this.noSendComments = noSendComments;
    }

    /**
     * 未发送的评论
     */
    public String noSendComments;


    public int getfCheckStatus() {
        return fCheckStatus;
    }


    /**
     * Only status 2 has a label, the failed-review text; every other value, including the default
     * 0, gives an empty string.
     */
    public String getFCheckStatusStr() {
        switch (this.fCheckStatus) {
            case 2:
                return "审核未通过";

            default:
                return "";
        }
    }

    public long getfCrdate() {
        return fCrdate;
    }

    /**
     * The create time as the paging cursor text, e.g. "1531099470000".
     */
    public String getCreateTime() {
        return String.valueOf(fCrdate);
    }

    public long getFCheckTime() {
        return fCheckTime;
    }

    public String getFCommentObjId() {
        return fCommentObjId;
    }

    public String getFCommentObjOwnerId() {
        return fCommentObjOwnerId;
    }

    public int getFCommentObjType() {
        return fCommentObjType;
    }

    public String getFContent() {
        return fContent;
    }

    public String getFCreateUserNickname() {
        return fCreateUserNickname;
    }

    public String getFCreateUserPicture() {
        return fCreateUserPicture;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public String getFId() {
        return fId;
    }

    public int getFLikeNum() {
        return fLikeNum;
    }

    public String getFParentCommentId() {
        return fParentCommentId;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public String getFPopularity() {
        return fPopularity;
    }

    public String getFReplyCommentId() {
        return fReplyCommentId;
    }

    public String getFReplyCommentOwnerId() {
        return fReplyCommentOwnerId;
    }

    public String getFReplyCommentOwnerNickname() {
        return fReplyCommentOwnerNickname;
    }

    public long getFReplyNum() {
        return fReplyNum;
    }


    public List<TopicCommentEntity> getChildComments() {
        return childComments;
    }
}
