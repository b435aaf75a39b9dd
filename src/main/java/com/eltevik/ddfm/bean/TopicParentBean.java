/*
 * Holds one topic record whose fields Gson fills from JSON keys named in the SerializedName
 * annotations, and carries it through either a Java Externalizable stream or an Android Parcel.
 * Both routes handle the same eleven string fields in one fixed order. A field added here must go
 * into writeExternal, readExternal, writeToParcel and the Parcel constructor at the same position,
 * or every later field is read into the wrong slot. Equality and hashing rest on id alone.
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

public class TopicParentBean implements Externalizable, Parcelable {

    /**
     * Written into the stream header; changing it makes streams written with the old value fail to
     * read back.
     */
    protected static final long serialVersionUID = 4L;

    /**
     * The JSON keys differ from the field names, so Gson maps each field only through its
     * annotation.
     */
    @SerializedName("RowKey")
    protected String id;//主题id
    @SerializedName("Name")
    protected String name;//主题
    @SerializedName("Icon")
    protected String icon;//专辑图标相对路径

    @SerializedName("Brief")
    protected String simpleIntro;//主题简介

    @SerializedName("F_CRUser")
    protected String userId;// 用户id
    @SerializedName("F_CRUserName")
    protected String authorName;//用户名称
    @SerializedName("F_CRUserIcon")
    protected String authorIcon;//用户图标

    @SerializedName("ChannelID")
    protected String channelID;//频道id

    @SerializedName("IsOperated")
    protected String isOperated;//是否推荐
    @SerializedName("F_CRDATE")
    protected String createDate;//创建日期
    @SerializedName("F_CHDATE")
    protected String changeDate;//修改日期

    /**
     * 继承Externalizable接口需要定义的方法，readExternal
     */
    public void readExternal(ObjectInput input) throws IOException,
            ClassNotFoundException {
        // Reads back in exactly the order writeExternal writes. A field that was null when written
        // comes back as an empty string, because writeExternal stores null as "".
        this.id = input.readUTF();
        this.name = input.readUTF();
        this.icon = input.readUTF();
        this.simpleIntro = input.readUTF();
        this.userId = input.readUTF();
        this.authorName = input.readUTF();
        this.authorIcon = input.readUTF();
        this.channelID = input.readUTF();
        this.isOperated = input.readUTF();
        this.createDate = input.readUTF();
        this.changeDate = input.readUTF();
    }

    /**
     * 继承Externalizable接口需要定义的方法，writeExternal
     */
    public void writeExternal(ObjectOutput output) throws IOException {
        // Each null field is sent as "" because writeUTF cannot encode null. This keeps the count
        // and order of entries fixed for readExternal.
        if (this.id == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.id);
        }
        if (this.name == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.name);
        }
        if (this.icon == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.icon);
        }
        if (this.simpleIntro == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.simpleIntro);
        }

        if (this.userId == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.userId);
        }
        if (this.authorName == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.authorName);
        }
        if (this.authorIcon == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.authorIcon);
        }
        if (this.channelID == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.channelID);
        }


        if (this.isOperated == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.isOperated);
        }
        if (this.createDate == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.createDate);
        }
        if (this.changeDate == null) {
            output.writeUTF("");
        } else {
            output.writeUTF(this.changeDate);
        }

    }

    @Override
    public boolean equals(Object o) {
        // Two beans match only when this id is non-empty and equal to the other's id; name and the
        // other fields are ignored. For example, two beans with id "12" and different names are
        // equal. A bean with a null or empty id equals nothing, not even itself.
        if (o != null && o instanceof TopicParentBean) {
            return !TextUtils.isEmpty(id) && id.equals(((TopicParentBean) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id, with null giving 0, so beans that equals treats as the same also share a
        // hash.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Externalizable rebuilds an object by calling this public no-argument constructor first and
     * then readExternal.
     */
    public TopicParentBean() {

    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. writeString accepts
        // null, so null fields survive this route as null, unlike the Externalizable route.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(simpleIntro);
        dest.writeString(userId);
        dest.writeString(authorName);
        dest.writeString(authorIcon);
        dest.writeString(channelID);
        dest.writeString(isOperated);
        dest.writeString(createDate);
        dest.writeString(changeDate);
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them.
     */
    public TopicParentBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.simpleIntro = in.readString();
        this.userId = in.readString();
        this.authorName = in.readString();
        this.authorIcon = in.readString();
        this.channelID = in.readString();
        this.isOperated = in.readString();

        this.createDate = in.readString();
        this.changeDate = in.readString();


    }

    /**
     * Android finds this static field by name to rebuild a bean from a Parcel, and newArray to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<TopicParentBean> CREATOR = new Parcelable.Creator<TopicParentBean>() {
        @Override
        public TopicParentBean createFromParcel(Parcel source) {
            return new TopicParentBean(source);
        }

        @Override
        public TopicParentBean[] newArray(int size) {
            return new TopicParentBean[size];
        }
    };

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

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public void setSimpleIntro(String simpleIntro) {
        this.simpleIntro = simpleIntro;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }


    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getIsOperated() {
        return isOperated;
    }

    public void setIsOperated(String isOperated) {
        this.isOperated = isOperated;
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
}
