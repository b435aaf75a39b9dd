/*
 * Describes one like record: when it happened, the type of the liked object, the user who liked
 * it, and the comment and object it points to. hasDeleteTopicOrComment treats a missing obj as a
 * deleted target, so callers should check it before using getObj.
 */
package com.eltevik.ddfm.bean;

public class CommentListBean {
    /**
     * Primitive fields default to 0 until assigned, so an unset like time or object type reads as
     * zero.
     */
    public long fLikeTime;
    public int objType;
    public UserBean user;
    public TopicCommentEntity comment;
    public InfoListBean obj;

    public int getObjType() {
        return objType;
    }

    public long getFLikeTime() {
        return fLikeTime;
    }


    public UserBean getUser() {
        return user;
    }

    /**
     * Each nested bean is printed through its own toString, and null references print as null.
     */
    @Override
    public String toString() {
        return "CommentListBean{" +
                "fLikeTime=" + fLikeTime +
                ", comment=" + comment +
                ", objType=" + objType +
                ", obj=" + obj +
                ", user=" + user +
                '}';
    }

    public TopicCommentEntity getComment() {
        return comment;
    }

    
    public InfoListBean getObj() {
        return obj;
    }

    /**
     * The liked topic or comment is gone when the record comes without its object.
     */
    public boolean hasDeleteTopicOrComment(){
        return obj == null;
    }

    public static class CommentBean{
    }


    public static class ObjBean{
    }

    /**
     * Holds the liking user's identity and display data; fLevel and fHostDetail have no accessors
     * and are read through the fields directly.
     */
    public static class UserBean{
        //用户ID
        public String fHostId;
        //用户名
        public String fHostName;
        //头像
        public String imgIcon;
        public int fLevel;

        public String fHostDetail;

        public String getFHostId() {
            return fHostId;
        }

        public void setFHostId(String fHostId) {
            this.fHostId = fHostId;
        }

        public String getFHostName() {
            return fHostName;
        }

        public void setFHostName(String fHostName) {
            this.fHostName = fHostName;
        }

        public String getImgIcon() {
            return imgIcon;
        }

        public void setImgIcon(String imgIcon) {
            this.imgIcon = imgIcon;
        }

        @Override
        public String toString() {
            return "UserBean{" +
                    "fHostId='" + fHostId + '\'' +
                    ", fHostName='" + fHostName + '\'' +
                    ", imgIcon='" + imgIcon + '\'' +
                    ", fLevel=" + fLevel +
                    ", fHostDetail='" + fHostDetail + '\'' +
                    '}';
        }
    }
}
