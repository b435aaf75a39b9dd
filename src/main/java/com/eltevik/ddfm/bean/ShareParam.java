/*
 * Carries the identifiers of a share request and the requesting user's id across a Parcel, with
 * the user id taken from the logged-in user and os set to "1" by default.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltevik.ddfm.utils.LoginUserUtil;

public class ShareParam implements Parcelable {
    public String objectid;
    public String objecttype;
    public String opertype;
    /**
     * This initializer runs in both constructors, so unparcelling still calls LoginUserUtil before
     * the parcel value overwrites it.
     */
    public String id = LoginUserUtil.getLoginUser().getUser_id();
    public String os = "1";
    public static final Creator<ShareParam> CREATOR = new Creator<ShareParam>() {

        public ShareParam createFromParcel(Parcel source) {
            return new ShareParam(source);
        }

        public ShareParam[] newArray(int size) {
            return new ShareParam[size];
        }
    };

    public ShareParam() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them; reordering either side
     * silently swaps fields.
     */
    public ShareParam(Parcel source) {
        this.objectid = source.readString();
        this.objecttype = source.readString();
        this.opertype = source.readString();
        this.id = source.readString();
        this.os = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectid);
        dest.writeString(this.objecttype);
        dest.writeString(this.opertype);
        dest.writeString(this.id);
        dest.writeString(this.os);
    }
}
