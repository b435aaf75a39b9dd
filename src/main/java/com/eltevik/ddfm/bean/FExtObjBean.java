/*
 * Plain holder of three strings; which ones are set depends on the menu item, and unset ones stay
 * null.
 */
package com.eltevik.ddfm.bean;

/**
 * A menu item's extra object: the web page url it opens, or the mini program (id and path) it
 * launches.
 */
public class FExtObjBean {
    public String url;
    public String id;
    public String path;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
