/*
 * Carries a user profile as public fields and lets it cross Android component boundaries as a
 * Parcelable, with two nested Parcelable beans holding per-role counts and lists. writeToParcel
 * flattens the scalar fields and the nested beans. The Parcel constructor, reached through
 * CREATOR, reads them back in exactly the same sequence, so the two must change together whenever
 * a field is added, removed or reordered. The nested beans follow the same pattern for their own
 * counts and lists. Getters and setters only read and assign fields, with no checks or copies.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息 bean
 */

public class UserInfoDataEntity implements Parcelable {
    public String getfPlace() {
        return fPlace;
    }

    public void setfPlace(String fPlace) {
        this.fPlace = fPlace;
    }

    public String getfSex() {
        return fSex;
    }

    public void setfSex(String fSex) {
        this.fSex = fSex;
    }

    public String getfBirthday() {
        return fBirthday;
    }

    public void setfBirthday(String fBirthday) {
        this.fBirthday = fBirthday;
    }

    public String getfBrief() {
        return fBrief;
    }

    public void setfBrief(String fBrief) {
        this.fBrief = fBrief;
    }


    public String getFAuthPhone() {
        return fAuthPhone;
    }

    public int getFFansCount() {
        return fFansCount;
    }

    public int getFFollowingCount() {
        return fFollowingCount;
    }

    public String getFHostDetail() {
        return fHostDetail;
    }

    public void setFHostDetail(String fHostDetail) {
        this.fHostDetail = fHostDetail;
    }

    public int getFLevel() {
        return fLevel;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFPhone() {
        return fPhone;
    }

    public String getFQqId() {
        return fQqId;
    }

    public int getFScore() {
        return fScore;
    }

    public String getFSinaWeiboId() {
        return fSinaWeiboId;
    }

    public String getFWechatName() {
        return fWechatName;
    }

    public String getFWechatUnionId() {
        return fWechatUnionId;
    }

    public String getImgIcon() {
        return imgIcon;
    }

    public String getUserid() {
        return userid;
    }

    public String getNewShopUrl() {
        return newShopUrl;
    }


    /**
     * Factory Android uses to rebuild instances from a Parcel and to size typed arrays;
     * createFromParcel hands all reading to the Parcel constructor.
     */
    public static final Creator<UserInfoDataEntity> CREATOR = new Creator<UserInfoDataEntity>() {
        @Override
        public UserInfoDataEntity createFromParcel(Parcel source) {
            return new UserInfoDataEntity(source);
        }

        @Override
        public UserInfoDataEntity[] newArray(int size) {
            return new UserInfoDataEntity[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence of interleaved Strings and ints, with the two nested beans
     * placed around userid at the end. A Parcel carries no field names, so the Parcel constructor
     * must read the same types in the same positions. For example, swapping only the fAlbumCount
     * and fAudioCount writes here would silently swap their values on the receiving side, and
     * swapping a String with an int would misread every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fAddress);
        dest.writeInt(this.fAlbumCount);
        dest.writeInt(this.fAudioCount);
        dest.writeString(this.fAuthPhone);
        dest.writeString(this.fPlace);
        dest.writeString(this.fSex);
        dest.writeString(this.fBackgroundPic);
        dest.writeString(this.fBirthday);
        dest.writeString(this.fBrief);
        dest.writeString(this.fExtIcon);
        dest.writeInt(this.fBalance);
        dest.writeInt(this.fFansCount);
        dest.writeInt(this.fFollowingCount);
        dest.writeString(this.fHostDetail);
        dest.writeString(this.fJob);
        dest.writeInt(this.fLevel);
        dest.writeString(this.fName);
        dest.writeString(this.fPhone);
        dest.writeString(this.fQqId);
        dest.writeString(this.fQqName);
        dest.writeInt(this.fScore);
        dest.writeString(this.fSinaWeiboId);
        dest.writeString(this.fSinaWeiboName);
        dest.writeString(this.fType);
        dest.writeString(this.fWechatName);
        dest.writeString(this.fWechatUnionId);
        dest.writeString(this.imgIcon);
        // writeParcelable stores each nested bean's class name ahead of its data and passes the
        // same flags down.
        dest.writeParcelable(this.ordinaryUserInfo, flags);
        dest.writeString(this.userid);
        dest.writeParcelable(this.zhuBoUserInfo, flags);
    }

    /**
     * Leaves ints at 0 and Strings and nested beans null until they are assigned.
     */
    public UserInfoDataEntity() {
    }

    /**
     * Mirror of writeToParcel: each read must match the type and position of the corresponding
     * write, or later fields receive shifted data.
     */
    public UserInfoDataEntity(Parcel in) {
        this.fAddress = in.readString();
        this.fAlbumCount = in.readInt();
        this.fAudioCount = in.readInt();
        this.fAuthPhone = in.readString();
        this.fPlace = in.readString();
        this.fSex = in.readString();
        this.fBackgroundPic = in.readString();
        this.fBirthday = in.readString();
        this.fBrief = in.readString();
        this.fExtIcon = in.readString();
        this.fBalance = in.readInt();
        this.fFansCount = in.readInt();
        this.fFollowingCount = in.readInt();
        this.fHostDetail = in.readString();
        this.fJob = in.readString();
        this.fLevel = in.readInt();
        this.fName = in.readString();
        this.fPhone = in.readString();
        this.fQqId = in.readString();
        this.fQqName = in.readString();
        this.fScore = in.readInt();
        this.fSinaWeiboId = in.readString();
        this.fSinaWeiboName = in.readString();
        this.fType = in.readString();
        this.fWechatName = in.readString();
        this.fWechatUnionId = in.readString();
        this.imgIcon = in.readString();
        // Each nested bean is read with its own class's loader so the class name written by
        // writeParcelable can be resolved to OrdinaryUserInfoBean or ZhuBoUserInfoBean.
        this.ordinaryUserInfo = in.readParcelable(OrdinaryUserInfoBean.class.getClassLoader());
        this.userid = in.readString();
        this.zhuBoUserInfo = in.readParcelable(ZhuBoUserInfoBean.class.getClassLoader());
    }
    /**
     * Debug string listing the fields; newShopUrl is printed under the label shopUrl, and the
     * nested beans print with the default Object toString because they do not override it.
     */
    @Override
    public String toString() {
        return "UserInfoDataEntity{" +
                "fAddress='" + fAddress + '\'' +
                ", fAlbumCount=" + fAlbumCount +
                ", fAudioCount=" + fAudioCount +
                ", fAuthPhone='" + fAuthPhone + '\'' +
                ", shopUrl='" + newShopUrl + '\'' +
                ", fPlace='" + fPlace + '\'' +
                ", fSex='" + fSex + '\'' +
                ", fBackgroundPic='" + fBackgroundPic + '\'' +
                ", fBirthday='" + fBirthday + '\'' +
                ", fBrief='" + fBrief + '\'' +
                ", fExtIcon='" + fExtIcon + '\'' +
                ", fBalance=" + fBalance +
                ", fFansCount=" + fFansCount +
                ", fFollowingCount=" + fFollowingCount +
                ", fHostDetail='" + fHostDetail + '\'' +
                ", fJob='" + fJob + '\'' +
                ", fLevel=" + fLevel +
                ", fName='" + fName + '\'' +
                ", fPhone='" + fPhone + '\'' +
                ", fQqId='" + fQqId + '\'' +
                ", fQqName='" + fQqName + '\'' +
                ", fScore=" + fScore +
                ", fSinaWeiboId='" + fSinaWeiboId + '\'' +
                ", fSinaWeiboName='" + fSinaWeiboName + '\'' +
                ", fType='" + fType + '\'' +
                ", fWechatName='" + fWechatName + '\'' +
                ", fWechatUnionId='" + fWechatUnionId + '\'' +
                ", imgIcon='" + imgIcon + '\'' +
                ", ordinaryUserInfo=" + ordinaryUserInfo +
                ", userid='" + userid + '\'' +
                ", zhuBoUserInfo=" + zhuBoUserInfo +
                '}';
    }

    /**
     * 主播信息 Bean
     */
    public static class ZhuBoUserInfoBean implements Parcelable {
        /**
         * albumList : []
         * albumNum : 0
         * columnList : []
         * columnNum : 0
         * topicList : []
         * topicNum : 0
         */

        public int albumNum;
        /**
         * Counts are stored apart from the lists and are parcelled on their own, so nothing here
         * keeps columnNum equal to the size of columnList.
         */
        public int columnNum;
        public int topicNum;
        public List<AlbumListBean> albumList;
        public List<ColumnListBeanX> columnList;
        public List<TopicItemBean> topicList;

        /**
         * Empty Serializable element types; writeList stores each element through Java
         * serialization, so an element carries nothing beyond its class.
         */
        public static class AlbumListBean implements Serializable {

        }

        public static class ColumnListBeanX implements Serializable {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three counts and then the three lists, in the order the Parcel constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.albumNum);
            dest.writeInt(this.columnNum);
            dest.writeInt(this.topicNum);
            dest.writeList(this.albumList);
            dest.writeList(this.columnList);
            dest.writeList(this.topicList);
        }

        public ZhuBoUserInfoBean() {
        }

        /**
         * Each list is created empty before readList because readList appends into the list it is
         * given rather than returning a new one; the loader passed lets the serialized elements be
         * resolved.
         */
        public ZhuBoUserInfoBean(Parcel in) {
            this.albumNum = in.readInt();
            this.columnNum = in.readInt();
            this.topicNum = in.readInt();
            this.albumList = new ArrayList<AlbumListBean>();
            in.readList(this.albumList, AlbumListBean.class.getClassLoader());
            this.columnList = new ArrayList<ColumnListBeanX>();
            in.readList(this.columnList, ColumnListBeanX.class.getClassLoader());
            this.topicList = new ArrayList<TopicItemBean>();
            in.readList(this.topicList, TopicItemBean.class.getClassLoader());
        }

        /**
         * Found by readParcelable through the class name that writeParcelable stored, and hands
         * the Parcel to the constructor above.
         */
        public static final Creator<ZhuBoUserInfoBean> CREATOR = new Creator<ZhuBoUserInfoBean>() {
            @Override
            public ZhuBoUserInfoBean createFromParcel(Parcel source) {
                return new ZhuBoUserInfoBean(source);
            }

            @Override
            public ZhuBoUserInfoBean[] newArray(int size) {
                return new ZhuBoUserInfoBean[size];
            }
        };
    }

    /**
     * 普通用户 Bean
     */
    public static class OrdinaryUserInfoBean implements Parcelable {

        /**
         * columnList : []
         * columnNum : 0
         * topicList : []
         * topicNum : 0
         * zhuBoList : []
         * zhuBoNum : 0
         */

        public int columnNum;
        public int topicNum;
        public int zhuBoNum;
        /**
         * Lists are parcelled after all three counts, and the count fields are neither derived
         * from nor checked against these list sizes.
         */
        public List<ColumnListBean> columnList;
        public List<TopicListBean> topicList;
        public List<ZhuBoListBean> zhuBoList;

        /**
         * Empty Serializable element types, serialized one by one through writeList.
         */
        public static class ZhuBoListBean implements Serializable {

        }

        public static class ColumnListBean implements Serializable {

        }

        public static class TopicListBean implements Serializable {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here, counts then columnList, topicList and zhuBoList, is the order the Parcel
         * constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.columnNum);
            dest.writeInt(this.topicNum);
            dest.writeInt(this.zhuBoNum);
            dest.writeList(this.columnList);
            dest.writeList(this.topicList);
            dest.writeList(this.zhuBoList);
        }

        public OrdinaryUserInfoBean() {
        }

        /**
         * A fresh ArrayList is allocated before each readList, which fills the list passed in; the
         * element class's loader resolves the serialized entries.
         */
        public OrdinaryUserInfoBean(Parcel in) {
            this.columnNum = in.readInt();
            this.topicNum = in.readInt();
            this.zhuBoNum = in.readInt();
            this.columnList = new ArrayList<ColumnListBean>();
            in.readList(this.columnList, ColumnListBean.class.getClassLoader());
            this.topicList = new ArrayList<TopicListBean>();
            in.readList(this.topicList, TopicListBean.class.getClassLoader());
            this.zhuBoList = new ArrayList<ZhuBoListBean>();
            in.readList(this.zhuBoList, ZhuBoListBean.class.getClassLoader());
        }

        /**
         * Looked up by readParcelable in the outer Parcel constructor and hands the Parcel to the
         * constructor above.
         */
        public static final Creator<OrdinaryUserInfoBean> CREATOR = new Creator<OrdinaryUserInfoBean>() {
            @Override
            public OrdinaryUserInfoBean createFromParcel(Parcel source) {
                return new OrdinaryUserInfoBean(source);
            }

            @Override
            public OrdinaryUserInfoBean[] newArray(int size) {
                return new OrdinaryUserInfoBean[size];
            }
        };
    }


    public String fAddress;
    public int fAlbumCount;
    public int fAudioCount;
    public String fAuthPhone; //认证电话
    public String fPlace;
    public String fSex;
    public String fBackgroundPic;
    public String fBirthday; // 生日
    public String fBrief; // 简介


    public int fBalance;
    public int fFansCount; //  粉丝
    public int fFollowingCount;
    public String fHostDetail; // 认证标签

    public String fJob;
    public String newShopUrl;

    public int fLevel;

    public String fName; // 用户昵称

    public String fPhone;
    public String fQqId;
    public String fQqName;
    public int fScore;
    public String fSinaWeiboId;
    public String fSinaWeiboName;
    public String fType;
    public String fWechatName;
    public String fWechatUnionId;
    public String imgIcon;
    /**
     * Both role beans are null until assigned or read from a Parcel.
     */
    public OrdinaryUserInfoBean ordinaryUserInfo;
    public String userid;
    public ZhuBoUserInfoBean zhuBoUserInfo;
    public String fExtIcon;

}
