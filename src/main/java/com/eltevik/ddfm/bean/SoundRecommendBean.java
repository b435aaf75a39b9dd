/*
 * Holds one recommendation record as public fields: the kind and id of the linked object
 * (fObjType, fObjId), creation and change times as longs, an order number, a display name and
 * picture, and a nested OBJ with the linked object's details. Both the outer class and OBJ
 * implement Serializable, which Java serialization needs for the whole graph because fObject is an
 * ordinary field. Accessors cover only some of the fields, and the rest are read and written
 * directly.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class SoundRecommendBean implements Serializable {

    /**
     * There is a setter but no getter, so readers use the public field.
     */
    public String fId;
    /**
     * 对象类型
     */
    public int fObjType;

    /**
     * 根据类型判断是声音还是视频或者是专辑的id
     */
    public String fObjId;
    public long fCrdate;
    public long fChdate;
    /**
     * 序号
     */
    public int fOrderNo;

    /**
     * 名称
     */
    public String fObjName;
    /**
     * 图片
     */
    public String fObjPic;

    /**
     * 关联对象
     */
    public OBJ fObject;

    /**
     * 发现页面图片集合
     */
    public String fObj;
    /**
     * 发现页面标签id
     */
    public String fNavigationId;

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFObjId() {
        return fObjId;
    }

    public void setFObjId(String fObjId) {
        this.fObjId = fObjId;
    }

    public void setFCrdate(long fCrdate) {
        this.fCrdate = fCrdate;
    }

    public void setFChdate(long fChdate) {
        this.fChdate = fChdate;
    }

    public void setFOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public String getFObjName() {
        return fObjName;
    }

    public void setFObjName(String fObjName) {
        this.fObjName = fObjName;
    }

    public String getFObjPic() {
        return fObjPic;
    }

    public void setFObjPic(String fObjPic) {
        this.fObjPic = fObjPic;
    }

    /**
     * Despite its name this returns the nested OBJ held in fObject, not the String field fObj,
     * which has no accessor at all.
     */
    public OBJ getFObj() {
        return fObject;
    }

    /**
     * Assigns fObject, the same field getFObj reads; the String fObj is left untouched.
     */
    public void setFObj(OBJ fObject) {
        this.fObject = fObject;
    }

    public void setFNavigationId(String fNavigationId) {
        this.fNavigationId = fNavigationId;
    }

    /**
     * Lists every outer field; the nested OBJ is rendered through OBJ.toString, or as null when
     * fObject is unset.
     */
    @Override
    public String toString() {
        return "SoundRecommendBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fObjId='" + fObjId + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fOrderNo=" + fOrderNo +
                ", fObjName='" + fObjName + '\'' +
                ", fObjPic='" + fObjPic + '\'' +
                ", fObject=" + fObject +
                ", fObj='" + fObj + '\'' +
                ", fNavigationId='" + fNavigationId + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance. Its getters cover most
     * fields, but fSoundUrl has none and is read directly.
     */
    public static class OBJ implements Serializable {
        public String objID;
        public String fPicture;
        public String fAlbumName;
        public String fSoundUrl;

        public String fName;
        /**
         * 声音所在专辑的id
         */
        public String fAlbumId;

        /**
         * 自定义专辑标签
         */
        public String fAlbumCustomTag;

        /**
         * 自定义专辑名称
         */
        public String fAlbumCustomName;


        public String getObjID() {
            return objID;
        }

        public String getFPicture() {
            return fPicture;
        }

        public String getFAlbumName() {
            return fAlbumName;
        }

        public String getFName() {
            return fName;
        }

        public String getFAlbumId() {
            return fAlbumId;
        }

        public String getfAlbumCustomTag() {
            return fAlbumCustomTag;
        }

        public String getfAlbumCustomName() {
            return fAlbumCustomName;
        }

        /**
         * Omits objID, so two OBJ values that differ only in id print the same.
         */
        @Override
        public String toString() {
            return "OBJ{" +
                    "fPicture='" + fPicture + '\'' +
                    ", fAlbumName='" + fAlbumName + '\'' +
                    ", fSoundUrl='" + fSoundUrl + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fAlbumId='" + fAlbumId + '\'' +
                    ",fAlbumCustomTag" + fAlbumCustomTag + '\'' +
                    ",fAlbumCustomName" + fAlbumCustomName + '\'' +
                    '}';
        }
    }

}
