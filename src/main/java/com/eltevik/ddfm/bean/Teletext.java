/*
 * Holds one item as returned by a JSON service, with Gson reading each annotated field from the
 * key named in its SerializedName. The same object can also travel as Java serialized bytes or as
 * an Android Parcel, and writeToParcel and the Parcel constructor must handle the fields in one
 * fixed order. compareTo orders items by their timestamp text, and the two shared comparators
 * reuse it for ascending and descending sorts. equals and hashCode let the id alone decide
 * identity.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class Teletext implements Serializable, Comparable<Teletext>, Parcelable {

	private static final long serialVersionUID = 1L;
	public static final String table_name = "D_Teletext";
	/**
	 * Sorts in ascending timestamp-text order through compareTo. An item with an empty timestamp
	 * ties with every other item, so the comparison alone does not decide where it lands.
	 */
	public static final Comparator<Teletext> ASC_COMPARE = new Comparator<Teletext>() {

		@Override
		public int compare(Teletext arg0, Teletext arg1) {
			return arg0.compareTo(arg1);
		}
	};
	/**
	 * Swaps the two arguments before calling compareTo, which reverses the order so the greatest
	 * timestamp text comes first.
	 */
	public static final Comparator<Teletext> DESC_COMPARE = new Comparator<Teletext>() {

		@Override
		public int compare(Teletext arg0, Teletext arg1) {
			return arg1.compareTo(arg0);
		}
	};

	/**
	 * Android rebuilds instances through this creator, which hands the whole Parcel to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator<Teletext> CREATOR = new Parcelable.Creator<Teletext>() {

		@Override
		public Teletext[] newArray(int size) {
			return new Teletext[size];
		}

		@Override
		public Teletext createFromParcel(Parcel source) {
			return new Teletext(source);
		}
	};

	@SerializedName("RowKey")
	private String id; // 主键
	@SerializedName("Name")
	private String name; // 电台名称
	@SerializedName("Icon")
	private String icon; // 电台图标或缩略图
	@SerializedName("FileGuid")
	private String guid; // 封面
	@SerializedName("Count")
	private String count; // 图文数
	@SerializedName("CommentTimes")
	private String commentNum; // 评论支持数
	@SerializedName("PlayTimes")
	private String playNum; // 电台点播量
	@SerializedName("Brief")
	private String simpleIntro; // 电台简介
	@SerializedName("F_SYZT")
	private String approveStatus; // 审核记录，审核状态   1.待审核，2.审核通过，3.审核失败
	@SerializedName("Del")
	private String isDel; // 删除标记
	@SerializedName("F_CRUser")
	private String userId;// 创建用户
	@SerializedName("F_CRUserName")
	private String userName;// 创建用户名称
	@SerializedName("AlbumID")
	private String albumId;
	@SerializedName("AlbumName")
	private String albumName;
	@SerializedName("CategoryList")
	private String categoryList;// 当前电台分类列表
	@SerializedName("F_CRDATE")
	private String createDate;// 创建日期yyyy-MM-dd hh:mm:ss
	@SerializedName("F_CHDATE")
	private String changeDate;// 修改日期yyyy-MM-dd hh:mm:ss
	@SerializedName("OS")
	private String uploadOS;
	@SerializedName("F_CRUserIcon")
	private String userIcon;
	@SerializedName("TimeStamp")
	private String timeStamp;
	@SerializedName("IsOperated")
	private String isAudioGood;// 被用户点赞过的标志：0，1
	@SerializedName("AudioIsCollected")
	private String isOperated;// 被用户采集过的标志：0，1
	@SerializedName("Length")
	private String length; 				// 音频时长
	@SerializedName("Label")
	private String label; // 标签  当为3时，代表当前电台为新电台
	@SerializedName("PraiseTimes")
	private String goodTime; // 点赞数
	@SerializedName("RebutReason")
	private String failReason; // 驳回原因
	@SerializedName("CodedUrl")
	private String codeUrl;// 转码后图文的URL
	@SerializedName("CodedStatus")
	private String codedStatus;// 转码状态
	/**
	 * The only numeric field, written with writeLong and read with readLong, between the string
	 * slots and the final TeletextUrl slot.
	 */
	@SerializedName("Size")
	private long size;
	
	/**
	 * Transient keeps it out of Java serialization, and the parcel code does not carry it either.
	 * After either round trip it is false and must be set again.
	 */
	private transient boolean isDownloaded;// 是否已下载

	/**
	 * Unlike the other stored fields it has no SerializedName annotation, yet it is the last value
	 * written to and read from the parcel.
	 */
	private String TeletextUrl;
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

	/**
	 * Leaves every string null, size 0 and isDownloaded false until setters or Gson fill them.
	 */
	public Teletext() {

	}

	@Override
	public int compareTo(Teletext another) {
		// Returns 0 for the same object or when either timestamp is null or empty, so such items
		// tie with everything. Only when both timestamps are present does the text comparison run.
		if (this == another || TextUtils.isEmpty(timeStamp)
				|| TextUtils.isEmpty(another.getTimeStamp())) {
			return 0;
		}
		// Compares the timestamps character by character, not as numbers. "1205" against "1130"
		// differs at the second character, '2' beats '1', and the result is positive. "900"
		// against "1000" is also positive because '9' beats '1', so the order follows time only
		// while every timestamp shares one fixed-width layout.
		return timeStamp.compareTo(another.getTimeStamp());
	}

	@Override
	public boolean equals(Object o) {
		// True only when the other object is a Teletext and this item has a non-empty id equal to
		// the other's id. Items with a null or empty id are never equal to anything.
		if (o instanceof Teletext
				&& !TextUtils.isEmpty(id)
				&& id.equals(((Teletext) o).getId())) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the id alone, matching equals, so items with the same id share a hash code. A
		// null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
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
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes 28 strings, then size as a long, then TeletextUrl. The Parcel constructor reads
		// the same 30 values in this exact order. Adding, removing or moving a field must be done
		// in both places, or every later field is read into the wrong slot.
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
		dest.writeLong(size);
		dest.writeString(TeletextUrl);
	}

	/**
	 * Mirrors writeToParcel slot for slot. isDownloaded is not in the parcel, so it stays false.
	 */
	public Teletext(Parcel source) {
		id = source.readString();
		name = source.readString();
		icon = source.readString();
		guid = source.readString();
		count = source.readString();
		commentNum = source.readString();
		playNum = source.readString();
		simpleIntro = source.readString();
		approveStatus = source.readString();
		isDel = source.readString();
		userId = source.readString();
		userName = source.readString();
		albumId = source.readString();
		albumName = source.readString();
		categoryList = source.readString();
		createDate = source.readString();
		changeDate = source.readString();
		uploadOS = source.readString();
		userIcon = source.readString();
		timeStamp = source.readString();
		isAudioGood = source.readString();
		isOperated = source.readString();
		length = source.readString();
		label = source.readString();
		goodTime = source.readString();
		failReason = source.readString();
		codeUrl = source.readString();
		codedStatus = source.readString();
		// Must stay readLong to match the writeLong slot; reading it as another type would throw
		// the final TeletextUrl read off.
		size = source.readLong();
		TeletextUrl=source.readString();
	}

	public String getTeletextUrl() {
		return TeletextUrl;
	}

	public void setTeletextUrl(String teletextUrl) {
		TeletextUrl = teletextUrl;
	}

}
