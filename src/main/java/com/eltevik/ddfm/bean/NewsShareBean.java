/*
 * Serializable, so it can be put whole into an Intent or a Bundle. The five fields are public and
 * null until filled, and they are exposed through plain getters with no setters.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * A news item to share: its object id, title, description, picture and link.
 */
public class NewsShareBean implements Serializable {
    public String objId;
    public String title;
    public String desc;
    public String imgUrl;
    public String link;

    public String getObjId() {
        return objId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
