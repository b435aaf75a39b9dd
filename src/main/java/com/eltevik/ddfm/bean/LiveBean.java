/*
 * Describes one live broadcast: ids, host and media names, counts, start and end times, and share
 * details. Times may arrive in seconds or milliseconds, and the time getters normalise both to
 * milliseconds. getActivityState compares them with the device clock to give 1 before start, 2
 * during and 3 after end, and getTipsResource maps that state to a drawable. The parcel
 * constructor and writeToParcel keep the twenty-two fields in one shared order.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import com.eltevik.ddfm.R;

public class LiveBean implements Parcelable, Serializable {

    public String fBriefIntroduce;
    public String fChdate;
    public int fCommentNum;
    public String fCrdate;
    public String fHostId;
    public String fHostName;
    public String fIcon;
    public String fId;
    public int fIsOnTop;
    /**
     * Raw end time as received; read it through getFLiveEndtime, which converts 10-digit second
     * values.
     */
    public long fLiveEndtime;
    public String fLiveRoomId;
    public long fLiveStarttime;
    public String fMediaId;
    public String fMediaName;
    public int fMemberNum;
    public String fName;
    public String fOnTopTime;
    public String appUrl;
    public String shareUrl;
    public String fShareTitle;
    public String fShareSubtitle;
    public String fShareIcon;

    /**
     * Reads in the same order writeToParcel writes; the two times are longs, so reading them with
     * readInt would misalign every later field.
     */
    public LiveBean(Parcel in) {
        fBriefIntroduce = in.readString();
        fChdate = in.readString();
        fCommentNum = in.readInt();
        fCrdate = in.readString();
        fHostId = in.readString();
        fHostName = in.readString();
        fIcon = in.readString();
        fId = in.readString();
        fIsOnTop = in.readInt();
        fLiveEndtime = in.readLong();
        fLiveRoomId = in.readString();
        fLiveStarttime = in.readLong();
        fMediaId = in.readString();
        fMediaName = in.readString();
        fMemberNum = in.readInt();
        fName = in.readString();
        fOnTopTime = in.readString();
        appUrl = in.readString();
        shareUrl = in.readString();
        fShareTitle = in.readString();
        fShareSubtitle = in.readString();
        fShareIcon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fBriefIntroduce);
        dest.writeString(fChdate);
        dest.writeInt(fCommentNum);
        dest.writeString(fCrdate);
        dest.writeString(fHostId);
        dest.writeString(fHostName);
        dest.writeString(fIcon);
        dest.writeString(fId);
        dest.writeInt(fIsOnTop);
        dest.writeLong(fLiveEndtime);
        dest.writeString(fLiveRoomId);
        dest.writeLong(fLiveStarttime);
        dest.writeString(fMediaId);
        dest.writeString(fMediaName);
        dest.writeInt(fMemberNum);
        dest.writeString(fName);
        dest.writeString(fOnTopTime);
        dest.writeString(appUrl);
        dest.writeString(shareUrl);
        dest.writeString(fShareTitle);
        dest.writeString(fShareSubtitle);
        dest.writeString(fShareIcon);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public String getFIcon() {
        return fIcon;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public long getFLiveEndtime() {
        // A value with exactly 10 decimal digits is taken as seconds and scaled to milliseconds:
        // 1234567890 becomes 1234567890000, while a 13-digit value is returned as is.
        if (String.valueOf(fLiveEndtime).length() == 10) {
            return fLiveEndtime * 1000;
        }
        return fLiveEndtime;
    }

    public String getFLiveRoomId() {
        return fLiveRoomId;
    }

    public long getFLiveStarttime() {
        // Same seconds-to-milliseconds rule as the end time, so both sides of the comparison in
        // getActivityState use one unit.
        if (String.valueOf(fLiveStarttime).length() == 10) {
            return fLiveStarttime * 1000;
        }
        return fLiveStarttime;
    }

    public String getFName() {
        return fName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getfShareTitle() {
        return fShareTitle;
    }

    public String getfShareSubtitle() {
        return fShareSubtitle;
    }

    public String getfShareIcon() {
        return fShareIcon;
    }

    /**
     * Compares the current clock in milliseconds with the normalised times. A time equal to start
     * or end counts as live (2), since only strict less-than and greater-than leave that state;
     * with start 1000, end 5000 and now 5000, the result is 2.
     */
    public int getActivityState() {
        long startTime = getFLiveStarttime();
        long endTime = getFLiveEndtime();
        long currentTime = new java.util.Date().getTime();
        if (currentTime < startTime) {
            return 1;
        } else if (currentTime > endTime) {
            return 3;
        } else {
            return 2;
        }
    }

    // drawable resource ids for not started, live and ended
    public int getTipsResource() {
        int activityState = getActivityState();
        // The default branch returning -1 is not reached, as getActivityState only yields 1, 2 or
        // 3.
        switch (activityState) {
            case 1:
                return R.drawable.topic_other_live_1;
            case 2:
                return R.drawable.topic_other_live_2;
            case 3:
                return R.drawable.topic_other_live_3;
            default:
                return -1;
        }
    }

    /**
     * Creator used by Android to rebuild LiveBean objects and arrays from a Parcel.
     */
    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    /**
     * Prints every field, with the times in their raw stored form rather than the converted
     * milliseconds.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "fBriefIntroduce='" + fBriefIntroduce + '\'' +
                ", fChdate='" + fChdate + '\'' +
                ", fCommentNum=" + fCommentNum +
                ", fCrdate='" + fCrdate + '\'' +
                ", fHostId='" + fHostId + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", fIcon='" + fIcon + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsOnTop=" + fIsOnTop +
                ", fLiveEndtime=" + fLiveEndtime +
                ", fLiveRoomId='" + fLiveRoomId + '\'' +
                ", fLiveStarttime=" + fLiveStarttime +
                ", fMediaId='" + fMediaId + '\'' +
                ", fMediaName='" + fMediaName + '\'' +
                ", fMemberNum=" + fMemberNum +
                ", fName='" + fName + '\'' +
                ", fOnTopTime='" + fOnTopTime + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ",fShareTitle='" + fShareTitle + '\'' +
                ",fShareSubtitle='" + fShareSubtitle + '\'' +
                ",fShareIcon='" + fShareIcon + '\'' +
                '}';
    }
}
