/*
 * Holds one host entry as public fields with getter and setter wrappers, plus a selection flag
 * kept beside the data. It implements Serializable so instances can go through Java serialization.
 * Fields are assigned directly or through the setters with no checks, so any String field may be
 * null.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class UserHostBean implements Serializable {

    /**
     * Selection state kept beside the data fields; it starts false for each new instance and,
     * unlike the other fields, is left out of toString.
     */
    public boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getfType() {
        return fType;
    }

    public int getFFansCount() {
        return fFansCount;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public String getFHostId() {
        return fHostId;
    }

    public void setFHostId(String fHostId) {
        this.fHostId = fHostId;
    }

    public String getFHostName() {
        return fHostName;
    }

    public void setFHostName(String fHostName) {
        this.fHostName = fHostName;
    }

    public int getFLevel() {
        return fLevel;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean like) {
        isLike = like;
    }

    public String getLikeTime() {
        return likeTime;
    }

    /**
     * fFansCount : 0
     * fHostDetail : 111
     * fHostId
     * fHostName
     * fLevel : 0
     * imgIcon
     * isLike : false
     * likeTime :
     * fType
     */

    public int fFansCount;
    public String fHostDetail;
    public String fHostId;
    public String fHostName;
    public int fLevel;
    public String imgIcon;
    public boolean isLike;
    public String likeTime;
    public String fType;


    /**
     * Prints the nine data fields with each String wrapped in single quotes, so a null String
     * appears as 'null' inside the quotes; isSelect is not shown.
     */
    @Override
    public String toString() {
        return "UserHostBean{" +
                "fFansCount=" + fFansCount +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", fHostId='" + fHostId + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", fLevel=" + fLevel +
                ", imgIcon='" + imgIcon + '\'' +
                ", isLike=" + isLike +
                ", likeTime='" + likeTime + '\'' +
                ", fType='" + fType + '\'' +
                '}';
    }
}
