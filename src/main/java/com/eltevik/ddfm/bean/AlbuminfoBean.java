/*
 * Album detail model holding a category, a host list and the basic album fields; most getters
 * return the raw fields.
 */
package com.eltevik.ddfm.bean;

import com.eltevik.ddfm.utils.NumUtils;

import java.util.List;

/** 
 * 专辑详情
 */
public class AlbuminfoBean{

    public String fId;
    public String fName;
    public String fPicture;
    public String fBriefIntroduction;
    public int fPlayNum;
    public CategoryBean category;
    public List<UserHostBean> hosts;

    public CategoryBean getCategory() {
        return category;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFId() {
        return fId;
    }

    public String getFName() {
        return fName;
    }

    public String getFPicture() {
        return fPicture;
    }
    /**
     * Unlike the other getters this one returns a String: the int play count is formatted by
     * NumUtils.getString, which decides the format.
     */
    public String getFPlayNum() {
        return NumUtils.getString(fPlayNum);
    }
    public List<UserHostBean> getHosts() {
        return hosts;
    }
}
