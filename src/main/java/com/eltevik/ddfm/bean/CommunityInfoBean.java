/*
 * Holds one community's descriptive fields and can be written to and rebuilt from an Android
 * Parcel. writeToParcel and the Parcel constructor move the same eight strings in the same order,
 * and CREATOR links the two for unmarshalling.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityInfoBean implements Parcelable {

    public String fBriefIntroduction;
    public String fChdate;
    public String fCrdate;
    public String fId;
    public String fMaintenanceId;
    /**
     * Written and read last in the Parcel, after fPicture.
     */
    public String fColumnId ;

    public String getFName() {
        return fName;
    }

    public String fName;
    public String fPicture;

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFId() {
        return fId;
    }

    public String getFPicture() {
        return fPicture;
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one; this keeps empty instances creatable.
     */
    public CommunityInfoBean() {
    }

    @Override
    public String toString() {
        return "CommunityInfoBean{" +
                "fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fChdate='" + fChdate + '\'' +
                ", fCrdate='" + fCrdate + '\'' +
                ", fId='" + fId + '\'' +
                ", fMaintenanceId='" + fMaintenanceId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                '}';
    }

    public static final Creator<CommunityInfoBean> CREATOR = new Creator<CommunityInfoBean>() {
        @Override
        public CommunityInfoBean createFromParcel(Parcel in) {
            return new CommunityInfoBean(in);
        }

        @Override
        public CommunityInfoBean[] newArray(int size) {
            return new CommunityInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: the Parcel constructor must read fBriefIntroduction
        // through fColumnId in exactly this order, and a new field must be added at the same
        // position on both sides.
        dest.writeString(fBriefIntroduction);
        dest.writeString(fChdate);
        dest.writeString(fCrdate);
        dest.writeString(fId);
        dest.writeString(fMaintenanceId);
        dest.writeString(fName);
        dest.writeString(fPicture);
        dest.writeString(fColumnId);
    }

    public CommunityInfoBean(Parcel in) {
        fBriefIntroduction=in.readString();
        fChdate=in.readString();
        fCrdate=in.readString();
        fId=in.readString();
        fMaintenanceId=in.readString();
        fName=in.readString();
        fPicture=in.readString();
        fColumnId=in.readString();
    }

}
