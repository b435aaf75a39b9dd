/*
 * Serializable model for an advertising or carousel slot: display names and icons, ids, carousel
 * and object types, order, link, timestamps, a rotation interval and optional message text. Gson
 * fills the private fObjId from either the fObjId or the fObjValue key, which lets one class read
 * payloads that use either name. ADBean extends this class, so every field here is shared by
 * advertisement entries. Most accessors are plain getters or setters over public fields.
 */
package com.eltevik.ddfm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 广告模块使用的实体类
 */

public class BannerBean implements Serializable{

    public String fIcon;
    public String fSmallIcon;
    public String fLogId;
    public String fName;
    public String fId;
    public int fCarouselType;
    public int fObjType;
    public int fOrderNo;
    public String fRecommendIcon;
    public String fUrl;
    public long fCrdate;
    public long fChdate;
    /**
     * The annotation makes fObjId the primary JSON name and accepts fObjValue as an alternate; if
     * both keys appear in one object, Gson keeps the value it reads last.
     */
    @SerializedName(value = "fObjId", alternate = "fObjValue")
    private String fObjId;


    public int fInterval;//内循环的广告位 切换间隔时间

    public String getfName() {
        return fName;
    }

    public String getfIcon() {
        return fIcon;
    }

    public String getfLogId() {
        return fLogId;
    }

    public int getfInterval() {
        return fInterval;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public void setFObjType(int fObjType) {
        this.fObjType = fObjType;
    }

    public String getFRecommendIcon() {
        return fRecommendIcon;
    }

    public String getFUrl() {
        return fUrl;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public void setFChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    /**
     * Because fObjId is private, getFObjId and setFObjId are the only way other classes read or
     * change it.
     */
    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    @Override
    public String toString() {
        return "BannerBean{" +
                "fIcon='" + fIcon + '\'' +
                ", fSmallIcon='" + fSmallIcon + '\'' +
                ", fLogId='" + fLogId + '\'' +
                ", fName='" + fName + '\'' +
                ", fId='" + fId + '\'' +
                ", fCarouselType=" + fCarouselType +
                ", fObjType=" + fObjType +
                ", fOrderNo=" + fOrderNo +
                ", fRecommendIcon='" + fRecommendIcon + '\'' +
                ", fUrl='" + fUrl + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fObjId='" + fObjId + '\'' +
                ", fInterval=" + fInterval +
                '}';
    }

    /**
     * Declared after toString and changed only through setFMessageContent; it does not appear in
     * toString output.
     */
    public String fMessageContent;

    public void setFMessageContent(String fMessageContent) {
        this.fMessageContent = fMessageContent;
    }
}
