/*
 * Describes one audio track with its album, counters, URLs and duration, plus flags for checked,
 * enabled and playing states. It is Serializable, so the whole object can be stored or passed as
 * one piece. Identity rests on fId alone, because equals and hashCode both ignore every other
 * field.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class SoundBean implements Serializable {
    public int positon;
    public int fIsDownload;
    public int fOrderNo;
    public String fAlbumId;
    public String fAlbumName;
    public String fBriefIntroduction;
    public int fCategoryOne;
    public int fCollectNum;
    public int fCommentNum;
    public String fCreateUserid;
    public int fDownloadNum;
    public String fDownloadUrl;
    public int fDuration;
    public String fId;
    public String fImageTextContent;
    public int fIsImageText;
    public int fIsOriginal;
    public String fName;
    public String fPicture;
    public int fPlayNum;
    public int fPopularity;
    public int fShareNum;
    public int fSize;
    public String fSoundUrl;
    public String fCollectTime;
    /**
     * checked and isPlaing start false, and all three state flags are serialized together with the
     * track data.
     */
    public boolean checked;
    /**
     * Starts true, so a new bean counts as enabled until setEnable(false) is called.
     */
    public boolean enable = true;
    public boolean isPlaing = false;

    public int getfOrderNo() {
        return fOrderNo;
    }

    public int getfIsDownload() {
        return fIsDownload;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public boolean isPlaing() {
        return isPlaing;
    }

    /**
     * The setter name drops the "is" prefix, but it writes the isPlaing field.
     */
    public void setPlaing(boolean playing) {
        isPlaing = playing;
    }

    public String getfAlbumName() {
        return fAlbumName;
    }

    public void setfAlbumName(String fAlbumName) {
        this.fAlbumName = fAlbumName;
    }

    public String getfCollectTime() {
        return fCollectTime;
    }

    public String getFAlbumId() {
        return fAlbumId;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFCreateUserid() {
        return fCreateUserid;
    }

    public String getFDownloadUrl() {
        return fDownloadUrl;
    }

    public int getFDuration() {
        return fDuration;
    }

    public String getFId() {
        return fId;
    }

    /**
     * Changing fId changes both equality and the hash code of this bean.
     */
    public void setFId(String fId) {
        this.fId = fId;
    }

    public void setFImageTextContent(String fImageTextContent) {
        this.fImageTextContent = fImageTextContent;
    }

    public String getFName() {
        return fName;
    }

    public String getFPicture() {
        return fPicture;
    }

    public int getFPlayNum() {
        return fPlayNum;
    }

    public String getFSoundUrl() {
        return fSoundUrl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "SoundBean{" +
                "positon=" + positon +
                ", fIsDownload=" + fIsDownload +
                ", fOrderNo=" + fOrderNo +
                ", fAlbumId='" + fAlbumId + '\'' +
                ", fAlbumName='" + fAlbumName + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fCategoryOne=" + fCategoryOne +
                ", fCollectNum=" + fCollectNum +
                ", fCommentNum=" + fCommentNum +
                ", fCreateUserid='" + fCreateUserid + '\'' +
                ", fDownloadNum=" + fDownloadNum +
                ", fDownloadUrl='" + fDownloadUrl + '\'' +
                ", fDuration=" + fDuration +
                ", fId='" + fId + '\'' +
                ", fImageTextContent='" + fImageTextContent + '\'' +
                ", fIsImageText=" + fIsImageText +
                ", fIsOriginal=" + fIsOriginal +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fPlayNum=" + fPlayNum +
                ", fPopularity=" + fPopularity +
                ", fShareNum=" + fShareNum +
                ", fSize=" + fSize +
                ", fSoundUrl='" + fSoundUrl + '\'' +
                ", fCollectTime='" + fCollectTime + '\'' +
                ", checked=" + checked +
                ", enable=" + enable +
                ", isPlaing=" + isPlaing +
                '}';
    }

    public String getFGroupId() {
        return fGroupId;
    }

    /**
     * fGroupId is declared after toString and does not appear in its output.
     */
    public String fGroupId;

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when they are the same object or share the same non-null fId. For
        // example, two beans with fId "42" but different names are equal, while a bean with a null
        // fId is equal only to itself.
        return this == obj || obj instanceof SoundBean && fId != null && fId.equals(((SoundBean) obj).fId);
    }

    @Override
    public int hashCode() {
        // This hash agrees with equals, since equal beans share fId and so share the hash, and a
        // null fId gives 0. In a HashSet or as a HashMap key, changing fId through setFId after
        // insertion loses track of the entry.
        return fId != null ? fId.hashCode() : 0;
    }
}
