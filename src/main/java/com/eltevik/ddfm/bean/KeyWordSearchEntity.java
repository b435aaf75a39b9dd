/*
 * Holds a keyword search result: a total count and a list of ObjectsBean hits. Each hit mixes
 * column, host, sound and album fields in one flat type and is Parcelable. The parcel constructor
 * and writeToParcel must walk the fields in exactly the same order, since a Parcel stores values
 * without names.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyWordSearchEntity {

    /**
     * Returned as received; it is not checked against the size of objects.
     */
    public int total;
    /**
     * getObjects returns this list itself, so changes made through it alter this entity.
     */
    public List<ObjectsBean> objects;

    public int getTotal() {
        return total;
    }

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public static class ObjectsBean implements Parcelable {

        public String fColumnId;
        public String fName;
        public String fPicture;
        public String fRectanglePicture;
        public int fCollectNum;
        public String fShowTime;
        public String fHostName;
        public String fHostId;
        public String imgIcon;
        public String fHostDetail;
        public String fSoundUrl;
        public String fBriefIntroduction;
        public int fSoundNum;
        public int fDuration;
        public int fPlayNum;
        public String fAlbumName;
        public boolean isCollect;
        public String fMediaId;
        public int fFansCount;
        public String fId;
        public boolean isLive;
        public boolean isManager;

        /**
         * Reads values in the order writeToParcel wrote them: strings and ints interleaved, then
         * three booleans as bytes. Moving or inserting one read shifts every later field; reading
         * fFansCount before fCollectNum, for example, would swap the two counts.
         */
        public ObjectsBean(Parcel in) {
            fColumnId = in.readString();
            fName = in.readString();
            fPicture = in.readString();
            fRectanglePicture = in.readString();
            fCollectNum = in.readInt();
            fFansCount = in.readInt();
            fShowTime = in.readString();
            fMediaId = in.readString();
            fHostName = in.readString();
            fHostId = in.readString();
            imgIcon = in.readString();
            fHostDetail = in.readString();
            fSoundUrl = in.readString();
            fBriefIntroduction = in.readString();
            fSoundNum = in.readInt();
            fDuration = in.readInt();
            fPlayNum = in.readInt();
            fAlbumName = in.readString();
            fId = in.readString();
            // Booleans travel as single bytes; any non-zero byte reads back as true, matching the
            // 1 or 0 written in writeToParcel.
            isCollect = in.readByte() != 0;
            isLive = in.readByte() != 0;
            isManager = in.readByte() != 0;
        }

        public String getfId() {
            return fId;
        }

        public String getfBriefIntroduction() {
            return fBriefIntroduction;
        }

        public int getfSoundNum() {
            return fSoundNum;
        }

        public String getfColumnId() {
            return fColumnId;
        }

        public String getfName() {
            return fName;
        }

        public String getfPicture() {
            return fPicture;
        }

        public int getfCollectNum() {
            return fCollectNum;
        }

        public String getfShowTime() {
            return fShowTime;
        }

        public String getfHostName() {
            return fHostName;
        }

        public String getfHostId() {
            return fHostId;
        }

        public String getImgIcon() {
            return imgIcon;
        }

        public String getfHostDetail() {
            return fHostDetail;
        }

        public String getfSoundUrl() {
            return fSoundUrl;
        }

        public int getfDuration() {
            return fDuration;
        }

        public int getfPlayNum() {
            return fPlayNum;
        }

        public String getfAlbumName() {
            return fAlbumName;
        }

        /**
         * Android looks this creator up by name when rebuilding hits or arrays of hits, so it must
         * stay public static final and named CREATOR.
         */
        public static final Creator<ObjectsBean> CREATOR = new Creator<ObjectsBean>() {
            @Override
            public ObjectsBean createFromParcel(Parcel in) {
                return new ObjectsBean(in);
            }

            @Override
            public ObjectsBean[] newArray(int size) {
                return new ObjectsBean[size];
            }
        };

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in the same sequence the parcel constructor reads them; flags is not used.
         * A new field has to go at the matching spot in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fColumnId);
            dest.writeString(fName);
            dest.writeString(fPicture);
            dest.writeString(fRectanglePicture);
            dest.writeInt(fCollectNum);
            dest.writeInt(fFansCount);
            dest.writeString(fShowTime);
            dest.writeString(fMediaId);
            dest.writeString(fHostName);
            dest.writeString(fHostId);
            dest.writeString(imgIcon);
            dest.writeString(fHostDetail);
            dest.writeString(fSoundUrl);
            dest.writeString(fBriefIntroduction);
            dest.writeInt(fSoundNum);
            dest.writeInt(fDuration);
            dest.writeInt(fPlayNum);
            dest.writeString(fAlbumName);
            dest.writeString(fId);
            dest.writeByte((byte) (isCollect ? 1 : 0));
            dest.writeByte((byte) (isLive ? 1 : 0));
            dest.writeByte((byte) (isManager ? 1 : 0));
        }
    }
}
