/*
 * Actions on a topic, each pairing a relative request path with a Chinese label that is also the
 * constant's string form.
 */
package com.eltevik.ddfm.enums;

public enum TopicEnum {
    /**
     * 禁止评论
     */
    CLOSE_COMMENT("v1/comment-off-topic", "禁止评论"),
    /**
     * 放开评论
     */
    OPEN_COMMENT("v1/comment-on-topic", "放开评论"),
    /**
     * 置顶话题
     */
    TOP_TOPIC("v1/top-topic", "置顶话题"),
    /**
     * 删除话题
     */
    DELETE_TOPIC("v1/topic/del", "删除话题"),
    /**
     * 取消置顶
     */
    UN_TOP_TOPIC("v1/un-top-topic", "取消置顶"),
    /**
     * 举报话题
     */
    REPORT_TOPIC("", "举报话题"),
    ;

    /**
     * Both fields are public and not final, and REPORT_TOPIC holds an empty path.
     */
    public String url, des;

    public String getDes() {
        return des;
    }

    private TopicEnum(String url, String des) {
        this.url = url;
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the label, so concatenation or list display shows the Chinese text instead of the
     * constant name.
     */
    @Override
    public String toString() {
        return getDes();
    }
}
