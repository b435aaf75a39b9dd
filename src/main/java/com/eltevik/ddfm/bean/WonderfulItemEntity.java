/*
 * Holds one activity record with its timing, contact, work-submission and share fields, and moves
 * it between components as a Parcelable. The state methods compare the current clock time with the
 * sign-up or activity window and return 1, 2 or 3. getActivityStateRes maps that state to an image
 * resource. The has* checks treat a zero time or an empty string as unset, and submitWork picks a
 * submission screen from fWorkType and hands this object to it.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ChoosePickPictureTypeActivity;
import com.eltevik.ddfm.activities.ChoosePickSoundTypeActivity;
import com.eltevik.ddfm.activities.ChoosePickVideoTypeActivity;
import com.eltevik.ddfm.activities.SubmitWorkTextActivity;

import java.io.Serializable;
import java.util.Date;

/**
 * Parcel round trips depend on writeToParcel and the Parcel constructor handling the same fields
 * in the same order with the same read and write types.
 */
public class WonderfulItemEntity implements Parcelable, Serializable {
    /**
     * Nested object that goes first in the parcel, written with writeParcelable and read back
     * first with the SignInfoEntity class loader.
     */
    public SignInfoEntity signInfoEntity;
    public String fId;

    public String fName;
    public String fCover;
    public int fActivityType;
    public String fMediaId;
    public String fMediaName;
    public String fBriefIntroduction;


    public String fActivityTag;
    public String fActivityPosition;


    /**
     * Window bounds are compared directly with new Date().getTime(), so they must be epoch
     * milliseconds. A value of 0 counts as unset in hasSignTime and hasVoteTime.
     */
    public long fSignBeginTime;
    public long fSignEndTime;
    public long fBeginTime;
    public long fEndTime;
    public long fVoteBeginTime;
    public long fVoteEndTime;
    /**
     * Unlike the other times this is a String, and the code here only checks whether it is empty.
     */
    public String fLiveTime;
    public long signTime;


    public String fContactUser;
    public String fContactPhone;
    public String fActivityChengban;
    public String fActivityZhuban;
    public String fActivityXieban;
    public String fAcitvityZhichi;
    public String fActivityZanzhu;
    public String fActivityMianzeshengming;
    public String fActivityCreateUserId;
    public String fActivityCreateUserName;


    /**
     * Chooses the screen opened by submitWork: 0 text, 1 picture, 2 sound, 3 video.
     */
    public int fWorkType;
    public int fWorkNumLimit;
    public int fWorkShowType;
    public int fIsOnTop;
    public int fSignNum;

    public int fCommentNum;
    public String fShareTitle;
    public String fShareSubtitle;
    public String fShareIcon;


    /**
     * 报名状态
     *
     * @return
     */
    public int getActivitySignState() {
        // Returns 1 before the window, 3 after it and 2 inside it, with both ends inclusive. With
        // begin 1000 and end 2000, a clock of 2000 gives 2 and 2001 gives 3.
        long signBeginTime = getFSignBeginTime();
        long signEndTime = getfSignEndTime();
        long timeMillis = new Date().getTime();
        if (timeMillis < signBeginTime) {// 未开始
            return 1;
        } else if (timeMillis > signEndTime) {
            // If both times are still 0, any current clock is past the end, so an unset sign-up
            // window reports 3 rather than 1.
            return 3;

        } else {
            return 2;

        }
    }

    /**
     * 活动状态
     *
     * @return
     */
    public int getActivityState() {
        // Same three-way split as getActivitySignState, but over fBeginTime and fEndTime. The
        // result feeds getActivityStateRes.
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
        // getActivityState only returns 1, 2 or 3, so each call from here lands on one of the
        // three mipmap cases.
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

    /**
     * 是否设置了报名时间
     *
     * @return
     */
    public boolean hasSignTime() {
        // Both ends must be positive. A window with only one end set, such as begin 5000 and end
        // 0, counts as not set.
        return getFSignBeginTime() > 0 && getfSignEndTime() > 0;
    }

    public boolean hasLiveTime() {
        // TextUtils.isEmpty is true for both null and "", so either value means no live time.
        return !TextUtils.isEmpty(fLiveTime);
    }

    public boolean hasVoteTime() {
        // Same rule as hasSignTime: both vote bounds must be above 0.
        return getfVoteBeginTime() > 0 && getfVoteEndTime() > 0;
    }

    public boolean hasActivityPosition() {
        return !TextUtils.isEmpty(getFActivityPosition());
    }

    public boolean hasContactPhone() {
        return !TextUtils.isEmpty(getFContactPhone());
    }

    public void setSignInfoEntity(SignInfoEntity signInfoEntity) {
        this.signInfoEntity = signInfoEntity;
    }

    public SignInfoEntity getSignInfoEntity() {
        return signInfoEntity;
    }

    public long getfVoteBeginTime() {
        return fVoteBeginTime;
    }

    public long getfVoteEndTime() {
        return fVoteEndTime;
    }

    public String getfLiveTime() {
        return fLiveTime;
    }

    public long getSignTime() {
        return signTime;
    }

    public WonderfulItemEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong bytes.
     */
    public WonderfulItemEntity(Parcel in) {
        this.signInfoEntity = in.readParcelable(SignInfoEntity.class.getClassLoader());
        fId = in.readString();
        fName = in.readString();
        fCover = in.readString();
        fActivityType = in.readInt();
        fMediaId = in.readString();
        fMediaName = in.readString();
        fBriefIntroduction = in.readString();
        fActivityTag = in.readString();
        fActivityPosition = in.readString();
        fSignBeginTime = in.readLong();
        fSignEndTime = in.readLong();
        fBeginTime = in.readLong();
        fEndTime = in.readLong();
        fVoteBeginTime = in.readLong();
        fVoteEndTime = in.readLong();
        fLiveTime = in.readString();
        signTime = in.readLong();
        fContactUser = in.readString();
        fContactPhone = in.readString();
        fActivityChengban = in.readString();
        fActivityZhuban = in.readString();
        fActivityXieban = in.readString();
        fAcitvityZhichi = in.readString();
        fActivityZanzhu = in.readString();
        fActivityMianzeshengming = in.readString();
        fActivityCreateUserId = in.readString();
        fActivityCreateUserName = in.readString();
        fWorkType = in.readInt();
        fWorkNumLimit = in.readInt();
        fWorkShowType = in.readInt();
        fIsOnTop = in.readInt();
        fSignNum = in.readInt();
        fCommentNum = in.readInt();
        fShareTitle = in.readString();
        fShareSubtitle = in.readString();
        fShareIcon = in.readString();


    }

    /**
     * Lets the platform rebuild instances from a Parcel, for example from Intent extras, through
     * the Parcel constructor. newArray only allocates an empty array of the requested size.
     */
    public static final Creator<WonderfulItemEntity> CREATOR = new Creator<WonderfulItemEntity>() {
        @Override
        public WonderfulItemEntity createFromParcel(Parcel in) {
            return new WonderfulItemEntity(in);
        }

        @Override
        public WonderfulItemEntity[] newArray(int size) {
            return new WonderfulItemEntity[size];
        }
    };

    public void submitWork() {
        // Values outside 0 to 3 match no case, so nothing is opened.
        switch (getFWorkType()) {
            case 0://文字作品
                SubmitWorkTextActivity.open(this);
                break;
            case 1://图片作品
                ChoosePickPictureTypeActivity.open(this);
                break;
            case 2://音频作品
                ChoosePickSoundTypeActivity.open(this);
                break;
            case 3://视频作品
                ChoosePickVideoTypeActivity.open(this);
                break;
        }
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public String getFName() {
        return fName;
    }


    public String getFCover() {
        return fCover;
    }

    public int getFActivityType() {
        return fActivityType;
    }

    public String getfMediaName() {
        return fMediaName;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFActivityPosition() {
        return fActivityPosition;
    }

    public long getFSignBeginTime() {
        return fSignBeginTime;
    }

    public long getfSignEndTime() {
        return fSignEndTime;
    }

    public long getFBeginTime() {
        return fBeginTime;
    }

    public long getFEndTime() {
        return fEndTime;
    }

    public String getFContactPhone() {
        return fContactPhone;
    }

    public String getfActivityCreateUserId() {
        return fActivityCreateUserId;
    }

    public int getFWorkType() {
        return fWorkType;
    }

    public int getfWorkNumLimit() {
        return fWorkNumLimit;
    }

    public int getFWorkShowType() {
        return fWorkShowType;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker when signInfoEntity is null, so the matching
        // readParcelable in the constructor returns null.
        dest.writeParcelable(this.signInfoEntity, flags);
        dest.writeString(fId);
        dest.writeString(fName);
        dest.writeString(fCover);
        dest.writeInt(fActivityType);
        dest.writeString(fMediaId);
        dest.writeString(fMediaName);
        dest.writeString(fBriefIntroduction);
        dest.writeString(fActivityTag);
        dest.writeString(fActivityPosition);
        dest.writeLong(fSignBeginTime);
        dest.writeLong(fSignEndTime);
        dest.writeLong(fBeginTime);
        dest.writeLong(fEndTime);
        dest.writeLong(fVoteBeginTime);
        dest.writeLong(fVoteEndTime);
        dest.writeString(fLiveTime);
        // signTime sits between fLiveTime and fContactUser here and in the constructor. Both sides
        // must keep that slot.
        dest.writeLong(signTime);
        dest.writeString(fContactUser);
        dest.writeString(fContactPhone);
        dest.writeString(fActivityChengban);
        dest.writeString(fActivityZhuban);
        dest.writeString(fActivityXieban);
        dest.writeString(fAcitvityZhichi);
        dest.writeString(fActivityZanzhu);
        dest.writeString(fActivityMianzeshengming);
        dest.writeString(fActivityCreateUserId);
        dest.writeString(fActivityCreateUserName);
        dest.writeInt(fWorkType);
        dest.writeInt(fWorkNumLimit);
        dest.writeInt(fWorkShowType);
        dest.writeInt(fIsOnTop);
        dest.writeInt(fSignNum);
        dest.writeInt(fCommentNum);
        dest.writeString(fShareTitle);

        dest.writeString(fShareSubtitle);


        dest.writeString(fShareIcon);


    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged for this parcel.
        return 0;
    }

    @Override
    public String toString() {
        return "WonderfulItemEntity{" +
                "signInfoEntity=" + signInfoEntity +
                ", fId='" + fId + '\'' +
                ", fName='" + fName + '\'' +
                ", fCover='" + fCover + '\'' +
                ", fActivityType=" + fActivityType +
                ", fMediaId='" + fMediaId + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fActivityTag='" + fActivityTag + '\'' +
                ", fActivityPosition='" + fActivityPosition + '\'' +
                ", fSignBeginTime=" + fSignBeginTime +
                ", fSignEndTime=" + fSignEndTime +
                ", fBeginTime=" + fBeginTime +
                ", fEndTime=" + fEndTime +
                ", fVoteBeginTime=" + fVoteBeginTime +
                ", fVoteEndTime=" + fVoteEndTime +
                ", fLiveTime='" + fLiveTime + '\'' +
                ", signTime=" + signTime +
                ", fContactUser='" + fContactUser + '\'' +
                ", fContactPhone='" + fContactPhone + '\'' +
                ", fActivityChengban='" + fActivityChengban + '\'' +
                ", fActivityZhuban='" + fActivityZhuban + '\'' +
                ", fActivityXieban='" + fActivityXieban + '\'' +
                ", fAcitvityZhichi='" + fAcitvityZhichi + '\'' +
                ", fActivityZanzhu='" + fActivityZanzhu + '\'' +
                ", fActivityMianzeshengming='" + fActivityMianzeshengming + '\'' +
                ", fActivityCreateUserId='" + fActivityCreateUserId + '\'' +
                ", fActivityCreateUserName='" + fActivityCreateUserName + '\'' +
                ", fWorkType=" + fWorkType +
                ", fWorkNumLimit=" + fWorkNumLimit +
                ", fWorkShowType=" + fWorkShowType +
                ", fIsOnTop=" + fIsOnTop +
                ", fSignNum=" + fSignNum +
                ", fCommentNum=" + fCommentNum +
                ",fShareTitle=" + fShareTitle +
                ",fShareSubtitle=" + fShareSubtitle +
                ",fShareIcon=" + fShareIcon +
                '}';
    }
}
