/*
 * Holds one system message as public fields with getters: a type and a text, both Strings, plus a
 * goods icon and a goods URL.
 */
package com.eltevik.ddfm.bean;

public class SystemMsgBean {

    /**
     * MsgType : 2
     * MsgText : 你于3月25日在节目养老金中申请的万元ues需求将会在4月14日到家中，最后支持：珍珠耳环、项链等
     */

    public String MsgType;
    public String MsgText;
    public String fGoodsSmallIcon;
    public String fGoodsUrl;

    public String getFGoodsUrl() {
        return fGoodsUrl;
    }

    public String getFGoodsSmallIcon() {
        return fGoodsSmallIcon;
    }

    public String getMsgType() {
        return MsgType;
    }

    public String getMsgText() {
        return MsgText;
    }
}
