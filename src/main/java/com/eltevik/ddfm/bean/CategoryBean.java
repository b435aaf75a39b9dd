package com.eltevik.ddfm.bean;

public class CategoryBean {

    /**
     * fDictionaryKey : 5
     * fDictionaryValue : 生活随笔
     */

    public String fDictionaryKey;
    public String fDictionaryValue;

    /**
     * The key is a String here, unlike the int key in AlbumCataGory.
     */
    public String getFDictionaryKey() {
        return fDictionaryKey;
    }

    public String getFDictionaryValue() {
        return fDictionaryValue;
    }
}
