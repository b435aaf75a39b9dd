/*
 * Serializable summary of an album for its detail page: id, name, picture, introduction, sound and
 * play counts, and creation date, each returned unchanged by its getter.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

/** 
 * 专辑详情页面的相关信息实体类
 */
public class AlbumTypeBean implements Serializable {

    /**
     * fId : 8CF774EA81F3E4655FCE28FD564F15A5
     * fName : 评书故事专辑
     * fPicture :
     * fBriefIntroduction :
     * fSoundNum : 0
     * fPlayNum : 0
     * fCrdate : 1484471000000
     */

    public String fId;
    public String fName;
    public String fPicture;
    public String fBriefIntroduction;
    public int fSoundNum;
    public int fPlayNum;
    /**
     * Stored as a String although the sample above holds a numeric timestamp, so callers must
     * parse it before doing any date arithmetic.
     */
    public String fCrdate;

    public String getFId() {
        return fId;
    }

    public String getFName() {
        return fName;
    }

    public String getFPicture() {
        return fPicture;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public int getFSoundNum() {
        return fSoundNum;
    }

    public int getFPlayNum() {
        return fPlayNum;
    }

    public String getFCrdate() {
        return fCrdate;
    }
}
