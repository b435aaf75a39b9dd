/*
 * Holds one content entry as public fields, some also exposed through getters, with setters only
 * for fPic and fPicInfo. The views in this package read it: LeftTextRightPicView loads fPic as a
 * single image, while MorePicView splits fPic on commas into up to three images. Both views pass
 * fIconType and fIconShow on to the icon helpers. Instances sit inside ModulesBean.infos and
 * implement Serializable, so they are written out with any module or topic that is serialized.
 */
package com.eltevik.ddfm.activities.subject.beans;

import java.io.Serializable;

public class InfosBean implements Serializable
{
    public String fId;
    public String fModuleId;
    public String fZhuantiId;
    public String fObjId;
    public int fObjType;
    public String fTitle;
    /**
     * LeftTextRightPicView reads this as one image path, but MorePicView reads it as a
     * comma-separated list, so its format depends on which view binds the entry.
     */
    public String fPic;
    public String fPicInfo;
    public int fAdobjType;
    public String fAdobjId;
    public int fLayout;
    public String fUrl;
    /**
     * Passed together with fIconShow to SpecialUtils.showIcon and TagImageView.setData; the views
     * hand both values over without checking them.
     */
    public int fIconType;
    public int fIconShow;
    public int fOrderNo;
    public String fCreatedUserid;
    public int fIsDelete;
    public long fCrdate;
    public long fChdate;
    public int fReadNum;

    public String getfObjId() {
        return fObjId;
    }

    public int getfObjType() {
        return fObjType;
    }

    public String getfTitle() {
        return fTitle;
    }

    public String getfPic() {
        return fPic;
    }

    public void setfPic(String fPic) {
        this.fPic = fPic;
    }

    public String getfPicInfo() {
        return fPicInfo;
    }

    public void setfPicInfo(String fPicInfo) {
        this.fPicInfo = fPicInfo;
    }

    public int getfAdobjType() {
        return fAdobjType;
    }

    public String getfAdobjId() {
        return fAdobjId;
    }

    public int getfLayout() {
        return fLayout;
    }

    public String getfUrl() {
        return fUrl;
    }

    public int getfIconType() {
        return fIconType;
    }

    public int getfIconShow() {
        return fIconShow;
    }

    public long getfCrdate() {
        return fCrdate;
    }

    public long getfChdate() {
        return fChdate;
    }

    public int getfReadNum() {
        return fReadNum;
    }

    /**
     * Prints every field in declaration order, including the ones that have no getter.
     */
    @Override
    public String toString() {
        return "InfosBean{" +
                "fId='" + fId + '\'' +
                ", fModuleId='" + fModuleId + '\'' +
                ", fZhuantiId='" + fZhuantiId + '\'' +
                ", fObjId='" + fObjId + '\'' +
                ", fObjType=" + fObjType +
                ", fTitle='" + fTitle + '\'' +
                ", fPic='" + fPic + '\'' +
                ", fPicInfo='" + fPicInfo + '\'' +
                ", fAdobjType=" + fAdobjType +
                ", fAdobjId='" + fAdobjId + '\'' +
                ", fLayout=" + fLayout +
                ", fUrl='" + fUrl + '\'' +
                ", fIconType=" + fIconType +
                ", fIconShow=" + fIconShow +
                ", fOrderNo=" + fOrderNo +
                ", fCreatedUserid='" + fCreatedUserid + '\'' +
                ", fIsDelete=" + fIsDelete +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fReadNum=" + fReadNum +
                '}';
    }
}
