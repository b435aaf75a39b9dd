/*
 * Category dictionary entry that pairs an integer key with a display value and a picture URL; the
 * comment below shows a sample entry, and the getters return the fields unchanged.
 */
package com.eltevik.ddfm.bean;

/**
 * 专辑类型实体类
 */
public class AlbumCataGory {

    /**
     * fDictionaryKey : 1
     * fDictionaryPictureUrl :
     * fDictionaryValue : 资讯
     */

    public int fDictionaryKey;
    public String fDictionaryPictureUrl;
    public String fDictionaryValue;

    public int getFDictionaryKey() {
        return fDictionaryKey;
    }

    public String getFDictionaryPictureUrl() {
        return fDictionaryPictureUrl;
    }

    public String getFDictionaryValue() {
        return fDictionaryValue;
    }
}
