/*
 * Describes one project entry: ids, object type, order number, name, picture, creation and change
 * stamps, and a nested Obj with a title and icon. It implements both Parcelable and Serializable.
 * The Parcel path writes the fields in a fixed order in writeToParcel, and the Parcel constructor
 * reads them back in that same order. The CREATOR fields let Android rebuild ProjectBean and Obj
 * from a Parcel. getFOBJ shields callers from a missing nested object.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/***********
 * 项目实体
 *
 */

public class ProjectBean implements Parcelable, Serializable {

    /**
     * fId : 9f0071f7-a0da-4eb2-9335-94aa78422062
     * fObjType : 31
     * fObjId : 0ee5763c-59a8-408a-bd7c-64880a81331f
     * fCrdate : 63716097881504
     * fChdate : 63718029501458
     * fOrderNo : 0
     * fObjName :
     * fObjPic :
     * fObj :
     * fNavigationId : 65409f75-9e77-430f-886f-0801a988277a
     */

    public String fId;
    public int fObjType;
    public String fObjId;
    /**
     * fCrdate and fChdate are longs and are written with writeLong; changing their type means
     * changing both writeToParcel and the Parcel constructor.
     */
    public long fCrdate;
    public long fChdate;
    public int fOrderNo;
    public String fObjName;//标题
    public String fObjPic;
    /**
     * A plain String, separate from fObject below; both are parcelled, fObj as a string and
     * fObject as a nested Parcelable.
     */
    public String fObj;
    public String fNavigationId;
    public Obj fObject;

    /**
     * Never returns null. When fObject is null it returns a fresh empty Obj that is not stored, so
     * each such call gives a new instance and edits to it are lost.
     */
    public Obj getFOBJ() {
        if (fObject == null) {
            return new Obj();
        }
        return fObject;
    }

    public int getFObjType() {
        return fObjType;
    }

    public String getFObjId() {
        return fObjId;
    }

    public String getFObjName() {
        return fObjName;
    }

    public String getFObjPic() {
        return fObjPic;
    }


    /**
     * Implements Parcelable and Serializable, like the outer class, so it can travel inside either
     * form of ProjectBean.
     */
    public static class Obj implements Parcelable, Serializable {
        public String fTitle;//标题
        public String fIcon;//封面

        public String getFTitle() {
            return fTitle;
        }

        public String getFIcon() {
            return fIcon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fTitle and then fIcon; the Parcel constructor must read them in the same order,
         * or the title and icon swap.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fTitle);
            dest.writeString(this.fIcon);
        }

        public Obj() {
        }

        public Obj(Parcel in) {
            this.fTitle = in.readString();
            this.fIcon = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild Obj, for example when ProjectBean reads
         * fObject with readParcelable.
         */
        public static final Creator<Obj> CREATOR = new Creator<Obj>() {
            @Override
            public Obj createFromParcel(Parcel source) {
                return new Obj(source);
            }

            @Override
            public Obj[] newArray(int size) {
                return new Obj[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here, fId through fObject, must match the read order in ProjectBean(Parcel)
     * exactly. Inserting a field in one place but not the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fId);
        dest.writeInt(this.fObjType);
        dest.writeString(this.fObjId);
        dest.writeLong(this.fCrdate);
        dest.writeLong(this.fChdate);
        dest.writeInt(this.fOrderNo);
        dest.writeString(this.fObjName);
        dest.writeString(this.fObjPic);
        dest.writeString(this.fObj);
        dest.writeString(this.fNavigationId);
        // writeParcelable accepts a null fObject and records it as null, so a missing nested
        // object round-trips as null.
        dest.writeParcelable(this.fObject, flags);
    }

    public ProjectBean() {
    }

    public ProjectBean(Parcel in) {
        this.fId = in.readString();
        this.fObjType = in.readInt();
        this.fObjId = in.readString();
        this.fCrdate = in.readLong();
        this.fChdate = in.readLong();
        this.fOrderNo = in.readInt();
        this.fObjName = in.readString();
        this.fObjPic = in.readString();
        this.fObj = in.readString();
        this.fNavigationId = in.readString();
        // Passes Obj's class loader so readParcelable can find the Obj CREATOR; a null written
        // earlier comes back as null.
        this.fObject = in.readParcelable(Obj.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild a ProjectBean from a Parcel, and newArray
     * supplies typed arrays for bulk reads.
     */
    public static final Creator<ProjectBean> CREATOR = new Creator<ProjectBean>() {

        @Override
        public ProjectBean createFromParcel(Parcel source) {
            return new ProjectBean(source);
        }

        @Override
        public ProjectBean[] newArray(int size) {
            return new ProjectBean[size];
        }
    };

    @Override
    public String toString() {
        return "ProjectBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fObjId='" + fObjId + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fOrderNo=" + fOrderNo +
                ", fObjName='" + fObjName + '\'' +
                ", fObjPic='" + fObjPic + '\'' +
                ", fObj='" + fObj + '\'' +
                ", fNavigationId='" + fNavigationId + '\'' +
                ", fObject=" + fObject +
                '}';
    }
}
