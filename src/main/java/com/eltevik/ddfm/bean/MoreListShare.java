/*
 * Both constructors set every field except dynamicData. dynamicData has no constructor parameter
 * and no getter, so it is only assigned and read through its public field. The six-argument form
 * passes an empty topicType to the seven-argument one, so topicType is "" rather than null for
 * shares that have no topic type.
 */
package com.eltevik.ddfm.bean;

/**
 * Sticky event with what the share button of MoreListActivity or CommentActivity shares: picture,
 * title, text, the share index (kind of object), topic type, link and object id. dynamicData
 * carries an optional JSON payload for the share page.
 */
public class MoreListShare {
    public String icon;
    public String title;
    public String content;
    public int index;
    public String topicType;
    public String url;
    public String id;
    public String dynamicData;

    public MoreListShare(String icon, String title, String content, int index, String url, String id) {
        // Delegates with topicType "". For example, new MoreListShare(icon, t, c, 2, url, id)
        // gives index 2 and topicType "".
        this(icon, title, content, index, "", url, id);
    }

    public MoreListShare(String icon, String title, String content, int index, String topicType, String url, String id) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.index = index;
        this.topicType = topicType;
        this.url = url;
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIndex() {
        return index;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
