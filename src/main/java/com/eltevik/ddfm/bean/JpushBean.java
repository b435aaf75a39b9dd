/*
 * Plain get/set holder for four strings parsed from the push extras. The accessors only store and
 * return values. Any choice between url and srclink is made by the code that reads this object.
 */
package com.eltevik.ddfm.bean;

/**
 * The extras JSON of a push notification: the object to open (id and type), its url, and an
 * optional source link that takes the place of the url.
 */
public class JpushBean {
    public String objId;
    public String objType;
    public String url;
    /**
     * Null unless the extras carry a source link.
     */
    public String srclink;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }
}
