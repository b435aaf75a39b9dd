/*
 * Holds one album record as nullable strings that Gson fills from the JSON keys given in the
 * @SerializedName annotations. Two separate paths move it between components or into storage. The
 * Parcelable path writes each field in writeToParcel and reads it back in the same order through
 * the private Parcel constructor, which CREATOR calls, and nulls stay null. The Externalizable
 * path writes the same 18 fields in the same order with writeUTF and turns each null into an empty
 * string, so a bean rebuilt by readExternal has no null fields. equals and hashCode depend on id
 * alone.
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

/**
 * @describe 专辑的Bean类
 */
public class AlbumBean implements Externalizable, Parcelable {

    /**
     * Static, so Gson's default exclusions skip it, and neither transfer path writes it.
     */
    public static final String table_name = "D_Album";

    /**
     * Java serialization checks this value against the stream's value when reading. A stream
     * written under a different number fails with InvalidClassException, which stops it from being
     * read into shifted fields after readExternal and writeExternal change.
     */
    private static final long serialVersionUID = 5L;

    /**
     * Sole input to equals and hashCode, so two beans with the same non-empty id count as the same
     * album even when every other field differs.
     */
    @SerializedName("RowKey")
    private String id;                            //专辑ID
    @SerializedName("Name")
    private String name;                        //专辑名称
    @SerializedName("Icon")
    private String icon;                        //专辑图标
    /**
     * Counts are kept as text. If the server sends a JSON number under AudioCount, Gson stores it
     * here in string form, so callers must parse it themselves.
     */
    @SerializedName("AudioCount")
    private String audioNum;                    //语音录入个数
    @SerializedName("AudioPlayTimes")
    private String audioPlayNum;                //语音总收听数
    @SerializedName("F_CRUser")
    private String userId;                        //用户ID
    @SerializedName("F_CRUserName")
    private String userName;                    //用户名称
    @SerializedName("Brief")
    private String simpleIntro;                    //简要介绍
    @SerializedName("CategoryList")
    private String categoryList;                //分类
    @SerializedName("Label")
    private String labelList;                    //标签
    @SerializedName("F_CRDATE")
    private String createDate;                    //创建时间
    @SerializedName("F_CHDATE")
    private String changeDate;                    //修改时间
    @SerializedName("Count")
    private String count;                        //排序
    @SerializedName("SubscribeTimes")
    private String subNum;                        //订阅数
    @SerializedName("F_CRUserIcon")
    private String userIcon;                    //用户图标
    /**
     * Holds the JSON Style value whatever the field name says. As with every field here, a flag or
     * number arrives as text.
     */
    @SerializedName("Style")
    private String isVerify;                    //是否加V
    @SerializedName("IsOperated")
    private String isOperated;                //是否被操作
    @SerializedName("UploadAudioCounts")
    private String uploadAudioCounts;            //上传音频数

    /**
     * Public no-argument constructor. Gson uses it to create beans from JSON, and Externalizable
     * requires it to exist before readExternal fills the fields.
     */
    public AlbumBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel strings carry no
     * names, so adding or moving a field on one side only shifts every later value into the wrong
     * field. In this class it is reached through CREATOR.
     */
    private AlbumBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        audioNum = in.readString();
        audioPlayNum = in.readString();
        userId = in.readString();
        userName = in.readString();
        simpleIntro = in.readString();
        categoryList = in.readString();
        labelList = in.readString();
        createDate = in.readString();
        changeDate = in.readString();
        count = in.readString();
        subNum = in.readString();
        userIcon = in.readString();
        isVerify = in.readString();
        isOperated = in.readString();
        uploadAudioCounts = in.readString();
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

    public String getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(String audioNum) {
        this.audioNum = audioNum;
    }

    public String getAudioPlayNum() {
        return audioPlayNum;
    }

    public void setAudioPlayNum(String audioPlayNum) {
        this.audioPlayNum = audioPlayNum;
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

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public void setSimpleIntro(String simpleIntro) {
        this.simpleIntro = simpleIntro;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(String categoryList) {
        this.categoryList = categoryList;
    }

    public String getLabelList() {
        return labelList;
    }

    public void setLabelList(String labelList) {
        this.labelList = labelList;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsOperated() {
        return isOperated;
    }

    public void setIsOperated(String isOperated) {
        this.isOperated = isOperated;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getUploadAudioCounts() {
        return uploadAudioCounts;
    }

    public void setUploadAudioCounts(String uploadAudioCounts) {
        this.uploadAudioCounts = uploadAudioCounts;
    }

    /**
     * Static accessor for the serialization number; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public boolean equals(Object o) {
        // True only when o is an AlbumBean, this bean's id is non-null and non-empty, and o has
        // the same id. A null o fails the first test. Example: ids "12" and "12" give true; "" and
        // "" give false.
        return null != o && (o instanceof AlbumBean) && (!TextUtils
                .isEmpty(id)) && id.equals(((AlbumBean) o).getId());
    }

    @Override
    public int hashCode() {
        // Uses only id, in step with equals. A null id gives 0, and so does an empty id, because
        // the empty string hashes to 0.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public void readExternal(ObjectInput is) throws IOException, ClassNotFoundException {
        // Reads 18 strings in the order writeExternal wrote them. None comes back null, because
        // every null was written as an empty string. A stream holding fewer entries ends in an
        // EOFException.
        id = is.readUTF();
        name = is.readUTF();
        icon = is.readUTF();
        audioNum = is.readUTF();
        audioPlayNum = is.readUTF();
        userId = is.readUTF();
        userName = is.readUTF();
        simpleIntro = is.readUTF();
        categoryList = is.readUTF();
        labelList = is.readUTF();
        createDate = is.readUTF();
        changeDate = is.readUTF();
        count = is.readUTF();
        subNum = is.readUTF();
        userIcon = is.readUTF();
        isVerify = is.readUTF();
        isOperated = is.readUTF();
        uploadAudioCounts = is.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput os) throws IOException {
        // writeUTF rejects null, so each null field is written as an empty string, and readers see
        // "" in its place. Any value whose modified UTF-8 form exceeds 65535 bytes makes writeUTF
        // throw UTFDataFormatException.
        os.writeUTF(null == id ? "" : id);
        os.writeUTF(null == name ? "" : name);
        os.writeUTF(null == icon ? "" : icon);
        os.writeUTF(null == audioNum ? "" : audioNum);
        // Same null-to-empty rule as the one-line ternaries, spelled out as if/else. The position
        // in the stream must still match readExternal.
        if (null != audioPlayNum) {
            os.writeUTF(audioPlayNum);
        } else {
            os.writeUTF("");
        }
        os.writeUTF(null == userId ? "" : userId);
        os.writeUTF(null == userName ? "" : userName);
        if (null == simpleIntro) {
            os.writeUTF("");
        } else {
            os.writeUTF(simpleIntro);
        }
        if (null == categoryList) {
            os.writeUTF("");
        } else {
            os.writeUTF(categoryList);
        }
        if (null == labelList) {
            os.writeUTF("");
        } else {
            os.writeUTF(labelList);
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
        if (null == count) {
            os.writeUTF("");
        } else {
            os.writeUTF(count);
        }
        if (null == subNum) {
            os.writeUTF("");
        } else {
            os.writeUTF(subNum);
        }
        if (null == userIcon) {
            os.writeUTF("");
        } else {
            os.writeUTF(userIcon);
        }
        if (null == isVerify) {
            os.writeUTF("");
        } else {
            os.writeUTF(isVerify);
        }
        if (null == isOperated) {
            os.writeUTF("");
        } else {
            os.writeUTF(isOperated);
        }
        if (null == uploadAudioCounts) {
            os.writeUTF("");
        } else {
            os.writeUTF(uploadAudioCounts);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 18 fields in the order the Parcel constructor reads them. writeString accepts
        // null and the reader gets null back, so nulls are kept here, unlike on the Externalizable
        // path. The flags argument is not used.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(audioNum);
        dest.writeString(audioPlayNum);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(simpleIntro);
        dest.writeString(categoryList);
        dest.writeString(labelList);
        dest.writeString(createDate);
        dest.writeString(changeDate);
        dest.writeString(count);
        dest.writeString(subNum);
        dest.writeString(userIcon);
        dest.writeString(isVerify);
        dest.writeString(isOperated);
        dest.writeString(uploadAudioCounts);
    }

    /**
     * Parcelable requires this public static field. createFromParcel hands the Parcel to the
     * private constructor, and newArray returns an array of the requested length whose slots are
     * all null.
     */
    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
