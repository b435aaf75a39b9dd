/*
 * Holds one audio item of an album as strings plus a long size, which Gson fills from the JSON
 * keys in the @SerializedName annotations. Beans sort by the timeStamp string through compareTo
 * and through the ASC_COMPARE and DESC_COMPARE comparators, and equals and hashCode identify them
 * by id. Both transfer paths use one fixed layout: 28 strings, then size, then TeletextUrl.
 * writeToParcel with the Parcel constructor keeps nulls, while writeExternal with readExternal
 * turns nulls into empty strings. isDownloaded travels on neither path.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

/**
 * @describe 专辑详情列表的Bean类
 */
public class AudioBean implements Externalizable, Comparable<AudioBean>, Parcelable {

    public static final String table_name = "D_Audio";

    /**
     * Java serialization compares this number with the one in a stream and throws
     * InvalidClassException on a mismatch, which guards readers against streams written under a
     * different field layout.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Sole input to equals and hashCode; beans with the same non-empty id are treated as the same
     * audio item.
     */
    @SerializedName("RowKey")
    private String id;                            //专辑详情ID
    @SerializedName("Name")
    private String name;                        //名称
    @SerializedName("Icon")
    private String icon;                        //图标
    @SerializedName("FileGuid")
    private String guid;                        //音频文件的guid
    /**
     * Kept as text like the other counts. Gson stores a JSON number here in its string form.
     */
    @SerializedName("Count")
    private String count;                        //序号
    @SerializedName("CommentTimes")
    private String commentNum;                    //评论数
    @SerializedName("PlayTimes")
    private String playNum;                        //收听数
    @SerializedName("Brief")
    private String simpleIntro;                    //简要介绍
    @SerializedName("F_SYZT")
    private String approveStatus;                //音频审批的状态
    @SerializedName("Del")
    private String isDel;                        //是否删除
    @SerializedName("F_CRUser")
    private String userId;                        //用户ID
    @SerializedName("F_CRUserName")
    private String userName;                    //用户名称
    @SerializedName("AlbumID")
    private String albumId;                        //专辑ID
    @SerializedName("AlbumName")
    private String albumName;                    //专辑名称
    @SerializedName("CategoryList")
    private String categoryList;                //分类列表
    @SerializedName("F_CRDATE")
    private String createDate;                    //创建时间
    @SerializedName("F_CHDATE")
    private String changeDate;                    //修改时间
    @SerializedName("OS")
    private String uploadOS;                    //上传来源
    @SerializedName("F_CRUserIcon")
    private String userIcon;                    //用户头像
    /**
     * Sole sort key for compareTo, compared as text rather than as a number. So "9" sorts after
     * "10", and time order holds only when all stamps have the same width.
     */
    @SerializedName("TimeStamp")
    private String timeStamp;                    //前台时间戳
    /**
     * Holds the value of the IsOperated key and is returned by getIsAudioGood. getIsOperated, by
     * contrast, returns the AudioIsCollected value, so the JSON key, not the field name, decides
     * what each field holds.
     */
    @SerializedName("IsOperated")
    private String isAudioGood;                    //是否被点赞
    @SerializedName("AudioIsCollected")
    private String isOperated;                    //是否被操作
    @SerializedName("Length")
    private String length;                        //音频长度
    @SerializedName("Label")
    private String label;                        //标签
    @SerializedName("PraiseTimes")
    private String goodTime;                    //音频点赞数
    @SerializedName("RebutReason")
    private String failReason;                    //反驳理由
    @SerializedName("CodedUrl")
    private String codeUrl;                        //音频转码后的地址
    @SerializedName("CodedStatus")
    private String codedStatus;                    //音频转码后的状态
    /**
     * Primitive, so it is 0 when the JSON has no Size key. Both transfer paths write it as a long
     * between codedStatus and TeletextUrl.
     */
    @SerializedName("Size")
    private long size;                            //音频大小
    /**
     * Transient, so Gson's default exclusions skip it, and neither writeToParcel nor writeExternal
     * writes it. A bean parsed from JSON or rebuilt from a Parcel or stream starts with false.
     */
    private transient boolean isDownloaded; // 标记当前音频是否已下载

    /**
     * Public no-argument constructor, needed by Externalizable before readExternal runs and used
     * by Gson to create instances.
     */
    public AudioBean() {
        super();
    }

    /**
     * Ascending timeStamp order, delegating to compareTo.
     */
    public static final Comparator<AudioBean> ASC_COMPARE = new Comparator<AudioBean>() {
        @Override
        public int compare(AudioBean lhs, AudioBean rhs) {
            return lhs.compareTo(rhs);
        }
    };

    /**
     * Swaps the arguments to give descending timeStamp order. A bean with an empty stamp still
     * compares as 0 against every other bean.
     */
    public static final Comparator<AudioBean> DESC_COMPARE = new Comparator<AudioBean>() {
        @Override
        public int compare(AudioBean lhs, AudioBean rhs) {
            return rhs.compareTo(lhs);
        }
    };

    @Override
    public int compareTo(AudioBean another) {
        // Returns 0 for the same instance or when either stamp is null or empty; otherwise returns
        // String.compareTo of the two stamps. Example: "1001" against "1002" gives -1, so the
        // first sorts earlier under ASC_COMPARE. another must be non-null because its getter is
        // called.
        return (this == another || TextUtils.isEmpty(timeStamp) || TextUtils
                .isEmpty(another.getTimeStamp())) ? 0 : timeStamp
                .compareTo(another.getTimeStamp());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public void setSimpleIntro(String simpleIntro) {
        this.simpleIntro = simpleIntro;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getUploadOS() {
        return uploadOS;
    }

    public void setUploadOS(String uploadOS) {
        this.uploadOS = uploadOS;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getIsAudioGood() {
        return isAudioGood;
    }

    public void setIsAudioGood(String isAudioGood) {
        this.isAudioGood = isAudioGood;
    }

    public String getIsOperated() {
        return isOperated;
    }

    public void setIsOperated(String isOperated) {
        this.isOperated = isOperated;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGoodTime() {
        return goodTime;
    }

    public void setGoodTime(String goodTime) {
        this.goodTime = goodTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @Override
    public boolean equals(Object o) {
        // A null o fails instanceof and gives false. For another AudioBean, the result is true
        // only when this id is non-null, non-empty and equal to the other's id; a null or empty id
        // on this side gives false.
        if (o instanceof AudioBean) {
            AudioBean audio = (AudioBean) o;
            return !TextUtils.isEmpty(id) && id.equals(audio.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only id, consistent with equals. A null id gives 0, the same as an empty id.
        return id != null ? id.hashCode() : 0;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getCodedStatus() {
        return codedStatus;
    }

    public void setCodedStatus(String codedStatus) {
        this.codedStatus = codedStatus;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the Parcel constructor reads back: 28 strings, then size
        // as a long, then TeletextUrl. A new field must go at the same position on both sides.
        // Null strings survive as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(guid);
        dest.writeString(count);
        dest.writeString(commentNum);
        dest.writeString(playNum);
        dest.writeString(simpleIntro);
        dest.writeString(approveStatus);
        dest.writeString(isDel);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(categoryList);
        dest.writeString(createDate);
        dest.writeString(changeDate);
        dest.writeString(uploadOS);
        dest.writeString(userIcon);
        dest.writeString(timeStamp);
        dest.writeString(isAudioGood);
        dest.writeString(isOperated);
        dest.writeString(length);
        dest.writeString(label);
        dest.writeString(goodTime);
        dest.writeString(failReason);
        dest.writeString(codeUrl);
        dest.writeString(codedStatus);
        // The only non-string entry. The reader must use readLong at this same position, or every
        // later value is misread.
        dest.writeLong(size);
        // Written last on both transfer paths, after size.
        dest.writeString(TeletextUrl);
    }

    /**
     * Parcelable requires this public static field. createFromParcel calls the public Parcel
     * constructor, and newArray returns an array of the requested length with all slots null.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }

        @Override
        public AudioBean createFromParcel(Parcel parcel) {
            return new AudioBean(parcel);
        }
    };

    @Override
    public void readExternal(ObjectInput is) throws IOException, ClassNotFoundException {
        // Mirrors writeExternal exactly: 28 readUTF calls, readLong for size, then one more
        // readUTF for TeletextUrl. Strings never come back null, since nulls were written as empty
        // strings. A stream with fewer entries ends in an EOFException.
        id = is.readUTF();
        name = is.readUTF();
        icon = is.readUTF();
        guid = is.readUTF();
        count = is.readUTF();
        commentNum = is.readUTF();
        playNum = is.readUTF();
        simpleIntro = is.readUTF();
        approveStatus = is.readUTF();
        isDel = is.readUTF();
        userId = is.readUTF();
        userName = is.readUTF();
        albumId = is.readUTF();
        albumName = is.readUTF();
        categoryList = is.readUTF();
        createDate = is.readUTF();
        changeDate = is.readUTF();
        uploadOS = is.readUTF();
        userIcon = is.readUTF();
        timeStamp = is.readUTF();
        isAudioGood = is.readUTF();
        isOperated = is.readUTF();
        length = is.readUTF();
        label = is.readUTF();
        goodTime = is.readUTF();
        failReason = is.readUTF();
        codeUrl = is.readUTF();
        codedStatus = is.readUTF();
        // Read as a primitive long, matching writeLong in writeExternal; it cannot come back null.
        size = is.readLong();
        TeletextUrl = is.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput os) throws IOException {
        // writeUTF rejects null, so each null field is written as an empty string. A value whose
        // modified UTF-8 form exceeds 65535 bytes makes writeUTF throw UTFDataFormatException and
        // stops the write partway.
        if (null == id) {
            os.writeUTF("");
        } else {
            os.writeUTF(id);
        }

        if (null == name) {
            os.writeUTF("");
        } else {
            os.writeUTF(name);
        }

        if (null == icon) {
            os.writeUTF("");
        } else {
            os.writeUTF(icon);
        }

        if (null == guid) {
            os.writeUTF("");
        } else {
            os.writeUTF(guid);
        }

        if (null == count) {
            os.writeUTF("");
        } else {
            os.writeUTF(count);
        }

        if (null == commentNum) {
            os.writeUTF("");
        } else {
            os.writeUTF(commentNum);
        }

        if (null == playNum) {
            os.writeUTF("");
        } else {
            os.writeUTF(playNum);
        }

        if (null == simpleIntro) {
            os.writeUTF("");
        } else {
            os.writeUTF(simpleIntro);
        }

        if (null == approveStatus) {
            os.writeUTF("");
        } else {
            os.writeUTF(approveStatus);
        }

        if (null == isDel) {
            os.writeUTF("");
        } else {
            os.writeUTF(isDel);
        }

        if (null == userId) {
            os.writeUTF("");
        } else {
            os.writeUTF(userId);
        }

        if (null == userName) {
            os.writeUTF("");
        } else {
            os.writeUTF(userName);
        }

        if (null == albumId) {
            os.writeUTF("");
        } else {
            os.writeUTF(albumId);
        }

        if (null == albumName) {
            os.writeUTF("");
        } else {
            os.writeUTF(albumName);
        }

        if (null == categoryList) {
            os.writeUTF("");
        } else {
            os.writeUTF(categoryList);
        }

        if (null == createDate) {
            os.writeUTF("");
        } else {
            os.writeUTF(createDate);
        }

        if (null == changeDate) {
            os.writeUTF("");
        } else {
            os.writeUTF(changeDate);
        }

        if (null == uploadOS) {
            os.writeUTF("");
        } else {
            os.writeUTF(uploadOS);
        }

        if (null == userIcon) {
            os.writeUTF("");
        } else {
            os.writeUTF(userIcon);
        }

        // A null stamp comes back from the stream as "". compareTo treats that the same as null
        // and returns 0.
        if (null == timeStamp) {
            os.writeUTF("");
        } else {
            os.writeUTF(timeStamp);
        }

        if (null == isAudioGood) {
            os.writeUTF("");
        } else {
            os.writeUTF(isAudioGood);
        }

        if (null == isOperated) {
            os.writeUTF("");
        } else {
            os.writeUTF(isOperated);
        }

        if (null == length) {
            os.writeUTF("");
        } else {
            os.writeUTF(length);
        }

        if (null == label) {
            os.writeUTF("");
        } else {
            os.writeUTF(label);
        }

        if (null == goodTime) {
            os.writeUTF("");
        } else {
            os.writeUTF(goodTime);
        }

        if (null == failReason) {
            os.writeUTF("");
        } else {
            os.writeUTF(failReason);
        }

        if (null == codeUrl) {
            os.writeUTF("");
        } else {
            os.writeUTF(codeUrl);
        }

        if (null == codedStatus) {
            os.writeUTF("");
        } else {
            os.writeUTF(codedStatus);
        }

        // Written as a primitive between codedStatus and TeletextUrl, matching readLong in
        // readExternal.
        os.writeLong(size);

        // Last entry in the stream; readExternal reads it right after size.
        if (null == TeletextUrl) {
            os.writeUTF("");
        } else {
            os.writeUTF(TeletextUrl);
        }

    }

    /**
     * Public, so code outside the class can build a bean from a Parcel directly. It must consume
     * values in the order writeToParcel produced them, and readString returns null wherever null
     * was written.
     */
    public AudioBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        guid = in.readString();
        count = in.readString();
        commentNum = in.readString();
        playNum = in.readString();
        simpleIntro = in.readString();
        approveStatus = in.readString();
        isDel = in.readString();
        userId = in.readString();
        userName = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        categoryList = in.readString();
        createDate = in.readString();
        changeDate = in.readString();
        uploadOS = in.readString();
        userIcon = in.readString();
        timeStamp = in.readString();
        isAudioGood = in.readString();
        isOperated = in.readString();
        length = in.readString();
        label = in.readString();
        goodTime = in.readString();
        failReason = in.readString();
        codeUrl = in.readString();
        codedStatus = in.readString();
        size = in.readLong();
        TeletextUrl = in.readString();
    }

    private String TeletextUrl;

    public String getTeletextUrl() {
        return TeletextUrl;
    }

    public void setTeletextUrl(String teletextUrl) {
        TeletextUrl = teletextUrl;
    }
}
