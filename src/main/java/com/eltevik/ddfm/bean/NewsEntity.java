/*
 * Holds a news item's title and label as public strings with matching getters.
 */
package com.eltevik.ddfm.bean;

/**
 * 类描述：资讯实体
 */
public class NewsEntity {
    /*fNewsLabel": "",
     fNewsTitle": ""*/
    public String fNewsTitle;
    public String fNewsLabel;

    public String getFNewsTitle() {
        return fNewsTitle;
    }

    public String getFNewsLabel() {
        return fNewsLabel;
    }
}
