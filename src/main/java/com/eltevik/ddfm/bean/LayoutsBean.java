/*
 * Describes one layout entry with on and off icons and text colours, red-variant icons and
 * colours, an order number, a type, an extra string and a list of ChildsBean children. It is both
 * Parcelable and Serializable. The parcel path writes and reads the thirteen fields in one fixed
 * order, with the children as a typed list.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class LayoutsBean implements  Parcelable, Serializable{
    public String fName;
    public String fIconOn;
    public String fIconOff;
    public String fTextColorOn;
    public String fTextColorOff;
    public int fOrderNo;
    public int fType;
    public String fExtObj;
    public List<ChildsBean> childs;
    public String fRedIconOn;
    public String fRedIconOff;
    public String fRedTextColorOn;
    public String fRedTextColorOff;

    public LayoutsBean(Parcel in) {
        fName = in.readString();
        fIconOn = in.readString();
        fIconOff = in.readString();
        fTextColorOn = in.readString();
        fTextColorOff = in.readString();
        fOrderNo = in.readInt();
        fType = in.readInt();
        fExtObj = in.readString();
        // Children are rebuilt with ChildsBean.CREATOR, so ChildsBean must be Parcelable; this
        // read sits between fExtObj and the red fields, exactly where writeTypedList writes them
        // in writeToParcel.
        childs = in.createTypedArrayList(ChildsBean.CREATOR);
        fRedIconOn = in.readString();
        fRedIconOff = in.readString();
        fRedTextColorOn = in.readString();
        fRedTextColorOff = in.readString();
    }

    /**
     * Android finds this creator by its name when unparcelling a LayoutsBean or an array of them.
     */
    public static final Creator<LayoutsBean> CREATOR = new Creator<LayoutsBean>() {
        @Override
        public LayoutsBean createFromParcel(Parcel in) {
            return new LayoutsBean(in);
        }

        @Override
        public LayoutsBean[] newArray(int size) {
            return new LayoutsBean[size];
        }
    };

    public String getfName() {
        return fName;
    }

    public String getfIconOn() {
        return fIconOn;
    }

    public String getfIconOff() {
        return fIconOff;
    }

    public String getfTextColorOn() {
        return fTextColorOn;
    }

    public String getfTextColorOff() {
        return fTextColorOff;
    }

    public String getfExtObj() {
        return fExtObj;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    public String getfRedIconOn() {
        return fRedIconOn;
    }

    public String getfRedIconOff() {
        return fRedIconOff;
    }

    public String getfRedTextColorOn() {
        return fRedTextColorOn;
    }

    public String getfRedTextColorOff() {
        return fRedTextColorOff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the parcel constructor: one moved line makes every later read
     * pick up the wrong value, so swapping the fOrderNo and fType writes would swap those two
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fName);
        dest.writeString(fIconOn);
        dest.writeString(fIconOff);
        dest.writeString(fTextColorOn);
        dest.writeString(fTextColorOff);
        dest.writeInt(fOrderNo);
        dest.writeInt(fType);
        dest.writeString(fExtObj);
        dest.writeTypedList(childs);
        dest.writeString(fRedIconOn);
        dest.writeString(fRedIconOff);
        dest.writeString(fRedTextColorOn);
        dest.writeString(fRedTextColorOff);
    }

}
