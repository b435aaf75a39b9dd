/*
 * Packs the id, owner id and type of a commented object into a Parcelable so it can be written to
 * and rebuilt from an Android Parcel.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentObjHolder implements Parcelable {
    public CommentObjHolder(String objid, String objOwnerId, String objType) {
        this.objid = objid;
        this.objOwnerId = objOwnerId;
        this.objType = objType;
    }

    public String objType;
    public String objid;
    public String objOwnerId;

    /**
     * Android reads this static field to rebuild instances from a Parcel; a Parcelable without it
     * cannot be unmarshalled.
     */
    public static final Creator<CommentObjHolder> CREATOR = new Creator<CommentObjHolder>() {
        @Override
        public CommentObjHolder createFromParcel(Parcel in) {
            return new CommentObjHolder(in);
        }

        @Override
        public CommentObjHolder[] newArray(int size) {
            return new CommentObjHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order objid, objOwnerId, objType must match the read order in the Parcel
        // constructor; changing one side alone mixes up the fields without any error.
        dest.writeString(objid);
        dest.writeString(objOwnerId);
        dest.writeString(objType);
    }

    public CommentObjHolder(Parcel in) {
        objid=in.readString();
        objOwnerId=in.readString();
        objType=in.readString();

    }
}
