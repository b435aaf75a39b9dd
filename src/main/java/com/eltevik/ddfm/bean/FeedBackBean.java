/*
 * Holds one feedback or report record with its processing user, answer and status, and moves it
 * through Android Parcels. writeToParcel and the Parcel constructor handle the same ten strings
 * and two ints in one fixed order, and CREATOR joins them for unmarshalling; the getters only read
 * the public fields.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackBean implements Parcelable {
    public String fChdate;
    public String fCrdate;
    public String fCreateUser;
    public String fFeedbackAnswer;
    public String fId;
    public String fObjId;

    public String getFChdate() {
        return fChdate;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public String getFFeedbackAnswer() {
        return fFeedbackAnswer;
    }

    public String getFId() {
        return fId;
    }

    public String getFProcessUserName() {
        return fProcessUserName;
    }

    public String getFReportDesc() {
        return fReportDesc;
    }

    public String getFReportOwnDesc() {
        return fReportOwnDesc;
    }

    public int getFStatus() {
        return fStatus;
    }

    /**
     * fObjType and fStatus are primitive ints, so they default to 0 until assigned and go through
     * writeInt rather than writeString.
     */
    public int fObjType;
    public String fProcessUserId;
    public String fProcessUserName;
    public String fReportDesc;
    public String fReportOwnDesc;
    public int fStatus;

    /**
     * Kept explicit because the Parcel constructor would otherwise remove Java's implicit
     * no-argument constructor.
     */
    public FeedBackBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fChdate);
        dest.writeString(fCrdate);
        dest.writeString(fCreateUser);
        dest.writeString(fFeedbackAnswer);
        dest.writeString(fId);
        dest.writeString(fObjId);
        // Each int sits at a fixed slot between the strings: fObjType after fObjId, and fStatus
        // last. The constructor below must mirror this exactly, or every later field is read from
        // the wrong slot.
        dest.writeInt(fObjType);
        dest.writeString(fProcessUserId);
        dest.writeString(fProcessUserName);
        dest.writeString(fReportDesc);
        dest.writeString(fReportOwnDesc);
        dest.writeInt(fStatus);
    }

    public FeedBackBean(Parcel in) {
        fChdate = in.readString();
        fCrdate = in.readString();
        fCreateUser = in.readString();
        fFeedbackAnswer = in.readString();
        fId = in.readString();
        fObjId = in.readString();
        fObjType = in.readInt();
        fProcessUserId = in.readString();
        fProcessUserName = in.readString();
        fReportDesc = in.readString();
        fReportOwnDesc = in.readString();
        fStatus = in.readInt();
    }

    public static final Creator<FeedBackBean> CREATOR = new Creator<FeedBackBean>() {
        @Override
        public FeedBackBean createFromParcel(Parcel in) {
            return new FeedBackBean(in);
        }

        @Override
        public FeedBackBean[] newArray(int size) {
            return new FeedBackBean[size];
        }
    };
}
