/*
 * Holds one hot-search entry: a keyword, the object it points to by id and type, an order number,
 * and creation, change and deletion fields. The getters expose only the keyword, object and order
 * fields; the rest are read directly or through toString.
 */
package com.eltevik.ddfm.bean;

public class HotSearchEntity {

    public String fChdate;
    public String fCrdate;
    public String fCreatedUserid;
    public String fId;
    public int fIsDelete;
    public String fKeyWord;
    public String fModifyUserid;
    public String fObj;
    public String fObjId;
    public int fObjType;
    public int fOrderNo;

    public String getFKeyWord() {
        return fKeyWord;
    }

    public String getFObjId() {
        return fObjId;
    }

    public int getFObjType() {
        return fObjType;
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    /**
     * Lists every field, strings quoted and ints bare, for debugging output.
     */
    @Override
    public String toString() {
        return "HotSearchEntity{" +
                "fChdate='" + fChdate + '\'' +
                ", fCrdate='" + fCrdate + '\'' +
                ", fCreatedUserid='" + fCreatedUserid + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsDelete=" + fIsDelete +
                ", fKeyWord='" + fKeyWord + '\'' +
                ", fModifyUserid='" + fModifyUserid + '\'' +
                ", fObj='" + fObj + '\'' +
                ", fObjId='" + fObjId + '\'' +
                ", fObjType=" + fObjType +
                ", fOrderNo=" + fOrderNo +
                '}';
    }
}
