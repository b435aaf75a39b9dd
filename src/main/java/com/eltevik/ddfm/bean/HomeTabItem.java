/*
 * Models one tab item as eight fields: display type, extra text, icon, id, show flag, name, order
 * number and type. It is built from all eight values or read back from a Parcel, and CREATOR lets
 * Android rebuild it after writeToParcel flattens it. No field is checked or derived.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTabItem implements Parcelable {
    private int fDisplayType;
    private String fExtObj;
    private String fIcon;
    private int fId;
    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    private int fIsShow;
    private String fName;
    /**
     * Kept as given; nothing in this class sorts items by it.
     */
    private int fOrderNo;
    private int fType;

    /**
     * There is no no-argument form, so every instance needs all eight values or a Parcel.
     */
    public HomeTabItem(int fDisplayType, String fExtObj, String fIcon, int fId, int fIsShow, String fName, int fOrderNo, int fType) {
        this.fDisplayType = fDisplayType;
        this.fExtObj = fExtObj;
        this.fIcon = fIcon;
        this.fId = fId;
        this.fIsShow = fIsShow;
        this.fName = fName;
        this.fOrderNo = fOrderNo;
        this.fType = fType;
    }

    public int getfDisplayType() {
        return fDisplayType;
    }

    public void setfDisplayType(int fDisplayType) {
        this.fDisplayType = fDisplayType;
    }

    public String getfExtObj() {
        return fExtObj;
    }

    public void setfExtObj(String fExtObj) {
        this.fExtObj = fExtObj;
    }

    public String getfIcon() {
        return fIcon;
    }

    public void setfIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public int getfId() {
        return fId;
    }

    public void setfId(int fId) {
        this.fId = fId;
    }

    public int getfIsShow() {
        return fIsShow;
    }

    public void setfIsShow(int fIsShow) {
        this.fIsShow = fIsShow;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getfOrderNo() {
        return fOrderNo;
    }

    public void setfOrderNo(int fOrderNo) {
        this.fOrderNo = fOrderNo;
    }

    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, String, String, int, int, String, int, int. The Parcel constructor must read
        // in exactly this order, because a Parcel carries no field names.
        dest.writeInt(this.fDisplayType);
        dest.writeString(this.fExtObj);
        dest.writeString(this.fIcon);
        dest.writeInt(this.fId);
        dest.writeInt(this.fIsShow);
        dest.writeString(this.fName);
        dest.writeInt(this.fOrderNo);
        dest.writeInt(this.fType);
    }

    protected HomeTabItem(Parcel in) {
        this.fDisplayType = in.readInt();
        this.fExtObj = in.readString();
        this.fIcon = in.readString();
        this.fId = in.readInt();
        this.fIsShow = in.readInt();
        this.fName = in.readString();
        this.fOrderNo = in.readInt();
        this.fType = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up by name to unparcel. It delegates to the Parcel
     * constructor, and newArray only allocates an array of the requested size.
     */
    public static final Parcelable.Creator<HomeTabItem> CREATOR = new Parcelable.Creator<HomeTabItem>() {
        @Override
        public HomeTabItem createFromParcel(Parcel source) {
            return new HomeTabItem(source);
        }

        @Override
        public HomeTabItem[] newArray(int size) {
            return new HomeTabItem[size];
        }
    };
}
