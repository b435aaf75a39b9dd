/*
 * Holds one submitted work with its author, media content, counters and the parent activity's
 * position, cover and time window, and moves it between components as a Parcelable. Some getters
 * format values for display: getFReadNum shortens large counts, and getFName passes the name
 * through SmileUtils. getActivityState and getActivityStateRes apply the same clock-window check
 * used for activity records and return 1, 2 or 3 and an image resource. The parcel write and read
 * must match field for field, including the activity fields declared near the end of the class.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.Utils;

import java.text.DecimalFormat;
import java.util.Date;

public class WorkInfoBean implements Parcelable {
    public String fActivityId;
    public int fCommentNum;
    public String fBriefIntroduction;
    public String fChdate;
    public String fCrdate;
    public String fId;
    public int fIsDelete;
    public String fName;
    public int fOrderNo;
    public String fPicture;
    public String fPictureContent;
    public int fReadNum;
    public String fSoundContent;
    public int fSoundDuration;
    public int fStatus;
    public String fTextContent;
    public String fUserIcon;
    public String fUserId;
    public String fUserName;
    public String fVideoContent;
    public String fVideoFirstImage;
    public int fVoteNum;
    /**
     * Separate from fWorkType declared further down. getFWorkType returns fWorkType, while
     * workType has no getter here and is parceled last.
     */
    public int workType;
    //排名
    public int rank;


    public int getfCommentNum() {
        return fCommentNum;
    }

    public int getRank() {
        return rank;
    }


    public String getFActivityId() {
        return fActivityId;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {

        // Runs the raw name through SmileUtils with the application context from Utils.getApp().
        // Only the characters survive toString, and any spans on the Spannable are dropped.
        Spannable smiledText = SmileUtils.getSmiledText(Utils.getApp(), fName);
        return smiledText.toString();
    }

    public int getFOrderNo() {
        return fOrderNo;
    }

    public String getFPicture() {
        return fPicture;
    }

    public String getFPictureContent() {
        return fPictureContent;
    }

    public String getFReadNum() {
        // The test is strictly greater than 10000, so exactly 10000 is returned as "10000".
        if (fReadNum > 10000) {
            // Divides by 10000 and keeps two decimals. For example, 12345 becomes 1.2345 and
            // formats as "1.23万", and 10001 becomes "1.00万".
            return new DecimalFormat("0.00").format(fReadNum * 1f / 10000) + "万";
        } else {
            // Counts up to 10000, including 0 and negatives, are returned as plain decimal text.
            return fReadNum + "";
        }
    }

    public String getFSoundContent() {
        return fSoundContent;
    }

    public int getFStatus() {
        return fStatus;
    }

    public String getFTextContent() {
        return fTextContent;
    }

    public String getFUserIcon() {
        return fUserIcon;
    }

    public String getFUserId() {
        return fUserId;
    }

    public String getFUserName() {
        return fUserName;
    }

    public String getFVideoContent() {
        return fVideoContent;
    }

    public String getFVideoFirstImage() {
        return fVideoFirstImage;
    }

    public int getFVoteNum() {
        return fVoteNum;
    }

    public void setFVoteNum(int fVoteNum) {
        this.fVoteNum = fVoteNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value's type and position here must match the corresponding read in the Parcel
        // constructor. A mismatch corrupts every field read after it.
        dest.writeString(fActivityId);
        dest.writeInt(fCommentNum);
        dest.writeString(fBriefIntroduction);
        dest.writeString(fChdate);
        dest.writeString(fCrdate);
        dest.writeString(fId);
        dest.writeInt(fIsDelete);
        dest.writeString(fName);
        dest.writeInt(fOrderNo);
        dest.writeString(fPicture);
        dest.writeString(fPictureContent);
        dest.writeInt(fReadNum);
        dest.writeString(fSoundContent);
        dest.writeInt(fSoundDuration);
        dest.writeInt(fStatus);
        dest.writeString(fTextContent);
        dest.writeString(fUserIcon);
        dest.writeString(fUserId);
        dest.writeString(fUserName);
        dest.writeString(fVideoContent);
        dest.writeString(fVideoFirstImage);
        dest.writeInt(fVoteNum);
        // rank is written after fVoteNum, and the constructor reads it at the same position.
        dest.writeInt(rank);
        // The activity fields declared at the end of the class follow rank, with workType last.
        dest.writeString(fActivityPosition);
        dest.writeLong(fBeginTime);
        dest.writeLong(fEndTime);
        dest.writeInt(fWorkType);
        dest.writeString(fActivityCover);
        dest.writeInt(workType);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public WorkInfoBean() {
    }

    /**
     * Mirrors writeToParcel read by read: the same sequence, with readString, readInt and readLong
     * matching each write.
     */
    public WorkInfoBean(Parcel in) {
        fActivityId = in.readString();
        fCommentNum = in.readInt();
        fBriefIntroduction = in.readString();
        fChdate = in.readString();
        fCrdate = in.readString();
        fId = in.readString();
        fIsDelete = in.readInt();
        fName = in.readString();
        fOrderNo = in.readInt();
        fPicture = in.readString();
        fPictureContent = in.readString();
        fReadNum = in.readInt();
        fSoundContent = in.readString();
        fSoundDuration = in.readInt();
        fStatus = in.readInt();
        fTextContent = in.readString();
        fUserIcon = in.readString();
        fUserId = in.readString();
        fUserName = in.readString();
        fVideoContent = in.readString();
        fVideoFirstImage = in.readString();
        fVoteNum = in.readInt();
        rank = in.readInt();
        fActivityPosition = in.readString();
        fBeginTime = in.readLong();
        fEndTime = in.readLong();
        fWorkType = in.readInt();
        fActivityCover = in.readString();
        workType = in.readInt();
    }

    /**
     * Required so the platform can rebuild a WorkInfoBean from a Parcel through the constructor
     * above. newArray only allocates an empty array.
     */
    public static final Creator<WorkInfoBean> CREATOR = new Creator<WorkInfoBean>() {
        @Override
        public WorkInfoBean createFromParcel(Parcel in) {
            return new WorkInfoBean(in);
        }

        @Override
        public WorkInfoBean[] newArray(int size) {
            return new WorkInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return "WorkInfoBean{" +
                "workType=" + workType +
                ", fActivityId='" + fActivityId + '\'' +
                ", fCommentNum=" + fCommentNum +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fChdate='" + fChdate + '\'' +
                ", fCrdate='" + fCrdate + '\'' +
                ", fId='" + fId + '\'' +
                ", fIsDelete=" + fIsDelete +
                ", fName='" + fName + '\'' +
                ", fOrderNo=" + fOrderNo +
                ", fPicture='" + fPicture + '\'' +
                ", fPictureContent='" + fPictureContent + '\'' +
                ", fReadNum=" + fReadNum +
                ", fSoundContent='" + fSoundContent + '\'' +
                ", fSoundDuration=" + fSoundDuration +
                ", fStatus=" + fStatus +
                ", fTextContent='" + fTextContent + '\'' +
                ", fUserIcon='" + fUserIcon + '\'' +
                ", fUserId='" + fUserId + '\'' +
                ", fUserName='" + fUserName + '\'' +
                ", fVideoContent='" + fVideoContent + '\'' +
                ", fVideoFirstImage='" + fVideoFirstImage + '\'' +
                ", fVoteNum=" + fVoteNum +
                ", rank=" + rank +
                '}';
    }


    public String getFActivityPosition() {
        return fActivityPosition;
    }

    public long getFBeginTime() {
        return fBeginTime;
    }

    public long getFEndTime() {
        return fEndTime;
    }

    public int getFWorkType() {
        return fWorkType;
    }

    public String getFActivityCover() {
        return fActivityCover;
    }

    /**
     * Activity details carried with each work. They are declared after the methods but are
     * parceled after rank like any other field.
     */
    public String fActivityPosition;
    public long fBeginTime;
    public long fEndTime;
    public int fWorkType;
    public String fActivityCover;

    /**
     * 活动状态
     *
     * @return
     */
    public int getActivityState() {
        // With both bounds inclusive, begin 1000 and end 2000 give 2 at a clock of 1000 and 3 at
        // 2001. If both fields are still 0, any current time reports 3.
        long fBeginTime = getFBeginTime();
        long fEndTime = getFEndTime();
        long timeMillis = new Date().getTime();
        if (timeMillis < fBeginTime) {// 未开始
            return 1;
        } else if (timeMillis > fEndTime) {
            return 3;

        } else {
            return 2;

        }
    }

    public int getActivityStateRes() {
        // Uses the same three mipmap images for states 1, 2 and 3 as the activity records. The
        // state only ever comes back as 1, 2 or 3.
        switch (getActivityState()) {
            case 1:
                return R.mipmap.wonderfiul_k;
            case 2:
                return R.mipmap.wonderfiul_j;
            case 3:
                return R.mipmap.wonderfiul_y;
            default:
                return -1;
        }
    }


}
