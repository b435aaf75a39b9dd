/*
 * Holds one displayed comment: the poster's user bean, the posted text, a time value, the reply
 * text and whether that reply is the topic. The text fields are CharSequence, so they can carry
 * styled text such as Spanned as well as a plain String.
 */
package com.eltevik.ddfm.bean;

public class SimpleCommentBean {
    public CommentListBean.UserBean hostBean;//发布人或者用户信息

    public CharSequence content;//发表文字

    public long time;//发表时间

    public CharSequence comment;//回复内容

    public boolean isTopic() {
        return isTopic;
    }

    public boolean isTopic;//comment是否是主题

    /**
     * Not set by the constructor, so picture stays null until it is assigned directly.
     */
    public String picture;//图片

    public SimpleCommentBean(CommentListBean.UserBean hostBean, CharSequence content, long time, CharSequence comment
            , boolean isTopic) {
        this.hostBean = hostBean;
        this.content = content;
        this.time = time;
        this.comment = comment;
        this.isTopic = isTopic;
    }

    public CommentListBean.UserBean getHostBean() {
        return hostBean;
    }

    public CharSequence getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public CharSequence getComment() {
        return comment;
    }

    @Override
    public String toString() {
        return "SimpleCommentBean{" +
                "hostBean=" + hostBean +
                ", content=" + content +
                ", time=" + time +
                ", comment=" + comment +
                ", picture='" + picture + '\'' +
                '}';
    }
}
