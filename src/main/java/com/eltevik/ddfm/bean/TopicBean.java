/*
 * Holds one topic post as returned by a JSON service. Gson reads the first fourteen fields from
 * their annotated keys, and nine further video, audio, type and playing fields carry no
 * annotation. An instance can be written out in two independent ways: Java externalization through
 * writeExternal and readExternal, and Android parceling through writeToParcel paired with either
 * the Parcel constructor or readFromParcel. Each writer and its readers must handle the same 23
 * fields in the same order. equals and hashCode let the id alone decide identity.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TopicBean implements Externalizable, Parcelable {
	/**
	 * Java serialization still records this value for Externalizable classes, so changing it makes
	 * previously written streams fail to load with InvalidClassException. getSerialversionuid
	 * below returns it.
	 */
	protected static final long serialVersionUID = 3L;
	public static final String table_name = "D_Topic";

	public final static String TYPE_TOPIC = "TopicType";
	public final static String TYPE_LOCAL_UPLOAD_AUDIO = "LOCAL_UPLOAD_AUDIO";
	public final static String TYPE_RECORDED_AUDIO = "RECORD_AUDIO";

	@SerializedName(value = "RowKey")
	protected String id; // 标签文章Id
	@SerializedName(value = "Title")
	protected String name; // 标签文章标题
	@SerializedName(value = "Content")
	protected String content; // 标签文章简介
	@SerializedName(value = "FileGuid")
	protected String fileGuid; // 图片地址
	@SerializedName(value = "F_CRUserIcon")
	protected String authorIcon; // 发布人头像
	@SerializedName(value = "F_CRUserName")
	protected String authorName; // 发布人姓名
	@SerializedName(value = "F_CRUser")
	protected String userId;// 创建用户
	@SerializedName("F_CRDATE")
	protected String createDate;// 创建日期yyyy-MM-dd hh:mm:ss
	@SerializedName("F_CHDATE")
	protected String changeDate;// 修改日期yyyy-MM-dd hh:mm:ss
	@SerializedName(value = "ShareTimes")
	protected String shareTimes; // 分享数
	@SerializedName(value = "CommentTimes")
	protected String commentTimes; // 评论数
	@SerializedName(value = "PraiseTimes")
	protected String goodTimes; // 赞数
	@SerializedName(value = "ChannelID")
	protected String channelID; // 频道Id
	@SerializedName(value = "IsOperated")
	protected String isOperated; // 查询时，是否已点赞过此标签的返回数值，为1时已点赞过

	/**
	 * These nine fields have no SerializedName annotation, unlike the fields above, but both
	 * serialization paths still write and read them.
	 */
	protected String Video;
	protected String VideoId;
	protected String FirstFrame;

	protected String AudioId;
	protected String Audio;
	protected String AudioName;
	protected String AudioIcon;

	protected String TopicType;

	protected String Playing; // C 播放中

	/**
	 * Externalizable needs this public no-argument constructor, because Java deserialization calls
	 * it first and readExternal then fills the fields.
	 */
	public TopicBean() {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Reads the 23 fields in the order writeExternal wrote them. Because null was written as
		// an empty string, every field comes back non-null, and one that was null before the round
		// trip now holds an empty string. A stream holding fewer than 23 strings ends in
		// EOFException.
		id = in.readUTF();
		name = in.readUTF();
		content = in.readUTF();
		fileGuid = in.readUTF();
		authorIcon = in.readUTF();
		authorName = in.readUTF();
		userId = in.readUTF();
		createDate = in.readUTF();
		changeDate = in.readUTF();
		shareTimes = in.readUTF();
		commentTimes = in.readUTF();
		goodTimes = in.readUTF();
		channelID = in.readUTF();
		isOperated = in.readUTF();
		Video = in.readUTF();
		VideoId = in.readUTF();
		FirstFrame = in.readUTF();
		AudioId = in.readUTF();
		Audio = in.readUTF();
		AudioName = in.readUTF();
		AudioIcon = in.readUTF();
		TopicType = in.readUTF();
		Playing = in.readUTF();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// writeUTF throws NullPointerException on null, so each null field is written as an empty
		// string. writeUTF also throws UTFDataFormatException when a value encodes to more than
		// 65535 bytes.
		if (id == null)
			out.writeUTF("");
		else
			out.writeUTF(id);

		if (name == null)
			out.writeUTF("");
		else
			out.writeUTF(name);

		if (content == null)
			out.writeUTF("");
		else
			out.writeUTF(content);

		if (fileGuid == null)
			out.writeUTF("");
		else
			out.writeUTF(fileGuid);

		if (authorIcon == null)
			out.writeUTF("");
		else
			out.writeUTF(authorIcon);

		if (authorName == null)
			out.writeUTF("");
		else
			out.writeUTF(authorName);

		if (userId == null)
			out.writeUTF("");
		else
			out.writeUTF(userId);

		if (createDate == null)
			out.writeUTF("");
		else
			out.writeUTF(createDate);

		if (changeDate == null)
			out.writeUTF("");
		else
			out.writeUTF(changeDate);

		if (shareTimes == null)
			out.writeUTF("");
		else
			out.writeUTF(shareTimes);

		if (commentTimes == null)
			out.writeUTF("");
		else
			out.writeUTF(commentTimes);

		if (goodTimes == null)
			out.writeUTF("");
		else
			out.writeUTF(goodTimes);

		if (channelID == null)
			out.writeUTF("");
		else
			out.writeUTF(channelID);

		if (isOperated == null)
			out.writeUTF("");
		else
			out.writeUTF(isOperated);

		if (Video == null)
			out.writeUTF("");
		else
			out.writeUTF(Video);

		if (VideoId == null)
			out.writeUTF("");
		else
			out.writeUTF(VideoId);

		if (FirstFrame == null)
			out.writeUTF("");
		else
			out.writeUTF(FirstFrame);

		if (AudioId == null)
			out.writeUTF("");
		else
			out.writeUTF(AudioId);

		if (Audio == null)
			out.writeUTF("");
		else
			out.writeUTF(Audio);

		if (AudioName == null)
			out.writeUTF("");
		else
			out.writeUTF(AudioName);

		if (AudioIcon == null)
			out.writeUTF("");
		else
			out.writeUTF(AudioIcon);

		if (TopicType == null)
			out.writeUTF("");
		else
			out.writeUTF(TopicType);

		if (Playing == null)
			out.writeUTF("");
		else
			out.writeUTF(Playing);
	}

	public String getTopicType() {
		return TopicType;
	}

	public void setTopicType(String topicType) {
		TopicType = topicType;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFileGuid() {
		return fileGuid;
	}

	public void setFileGuid(String fileGuid) {
		this.fileGuid = fileGuid;
	}

	public String getAuthorIcon() {
		return authorIcon;
	}

	public void setAuthorIcon(String authorIcon) {
		this.authorIcon = authorIcon;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getShareTimes() {
		return shareTimes;
	}

	public void setShareTimes(String shareTimes) {
		this.shareTimes = shareTimes;
	}

	public String getCommentTimes() {
		return commentTimes;
	}

	public void setCommentTimes(String commentTimes) {
		this.commentTimes = commentTimes;
	}

	public String getGoodTimes() {
		return goodTimes;
	}

	public void setGoodTimes(String goodTimes) {
		this.goodTimes = goodTimes;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors go into the parcel.
		return 0;
	}

	/**
	 * Refills an existing instance from a parcel in the same order as the Parcel constructor,
	 * overwriting all 23 fields. Unlike readExternal it keeps nulls as null, since Parcel
	 * writeString and readString carry null through.
	 */
	public void readFromParcel(Parcel source) {
		id = source.readString();
		name = source.readString();
		content = source.readString();
		fileGuid = source.readString();
		authorIcon = source.readString();
		authorName = source.readString();
		userId = source.readString();
		createDate = source.readString();
		changeDate = source.readString();
		shareTimes = source.readString();
		commentTimes = source.readString();
		goodTimes = source.readString();
		channelID = source.readString();
		isOperated = source.readString();
		Video = source.readString();
		VideoId = source.readString();
		FirstFrame = source.readString();
		AudioId = source.readString();
		Audio = source.readString();
		AudioName = source.readString();
		AudioIcon = source.readString();
		TopicType = source.readString();
		Playing = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the 23 fields in the order that readFromParcel and the Parcel constructor read
		// them. A field moved or added here must be moved or added in both readers too.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(content);
		dest.writeString(fileGuid);
		dest.writeString(authorIcon);
		dest.writeString(authorName);
		dest.writeString(userId);
		dest.writeString(createDate);
		dest.writeString(changeDate);
		dest.writeString(shareTimes);
		dest.writeString(commentTimes);
		dest.writeString(goodTimes);
		dest.writeString(channelID);
		dest.writeString(isOperated);
		dest.writeString(Video);
		dest.writeString(VideoId);
		dest.writeString(FirstFrame);
		dest.writeString(AudioId);
		dest.writeString(Audio);
		dest.writeString(AudioName);
		dest.writeString(AudioIcon);
		dest.writeString(TopicType);
		dest.writeString(Playing);
	}

	/**
	 * createFromParcel always returns a plain TopicBean built by the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<TopicBean> CREATOR = new Parcelable.Creator<TopicBean>() {

		@Override
		public TopicBean[] newArray(int size) {
			return new TopicBean[size];
		}

		@Override
		public TopicBean createFromParcel(Parcel source) {
			return new TopicBean(source);
		}

	};

	/**
	 * Protected so subclasses can reuse it. It repeats readFromParcel's reading order, so both
	 * must change together with writeToParcel.
	 */
	protected TopicBean(Parcel source) {
		id = source.readString();
		name = source.readString();
		content = source.readString();
		fileGuid = source.readString();
		authorIcon = source.readString();
		authorName = source.readString();
		userId = source.readString();
		createDate = source.readString();
		changeDate = source.readString();
		shareTimes = source.readString();
		commentTimes = source.readString();
		goodTimes = source.readString();
		channelID = source.readString();
		isOperated = source.readString();
		Video = source.readString();
		VideoId = source.readString();
		FirstFrame = source.readString();
		AudioId = source.readString();
		Audio = source.readString();
		AudioName = source.readString();
		AudioIcon = source.readString();
		TopicType = source.readString();
		Playing = source.readString();
	}

	@Override
	public boolean equals(Object o) {
		// Two topics are equal only when the other object is a TopicBean whose id is non-null,
		// non-empty and equal to this id. Ids "a1" and "a1" match, while two topics with empty ids
		// do not.
		if (o != null && o instanceof TopicBean) {
			String tId = ((TopicBean) o).getId();
			if (tId != null && !"".equals(tId) && tId.equals(getId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the id alone, consistent with equals. A null id gives 0.
		return id == null ? 0 : id.hashCode();
	}

	public void setIsOperated(String isOperated) {
		this.isOperated = isOperated;
	}

	public String getIsOperated() {
		return isOperated;
	}

	public String getVideo() {
		return Video;
	}

	public void setVideo(String video) {
		Video = video;
	}

	public String getVideoId() {
		return VideoId;
	}

	public void setVideoId(String videoId) {
		VideoId = videoId;
	}

	public String getFirstFrame() {
		return FirstFrame;
	}

	public void setFirstFrame(String firstFrame) {
		FirstFrame = firstFrame;
	}

	public String getAudioId() {
		return AudioId;
	}

	public void setAudioId(String audioId) {
		AudioId = audioId;
	}

	public String getAudio() {
		return Audio;
	}

	public void setAudio(String audio) {
		Audio = audio;
	}

	public String getAudioName() {
		return AudioName;
	}

	public void setAudioName(String audioName) {
		AudioName = audioName;
	}

	public String getAudioIcon() {
		return AudioIcon;
	}

	public void setAudioIcon(String audioIcon) {
		AudioIcon = audioIcon;
	}

	public String getPlaying() {
		return Playing;
	}

	public void setPlaying(String playing) {
		Playing = playing;
	}

	/**
	 * Static accessor for the serialVersionUID constant, 3.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Static accessor for the table_name constant.
	 */
	public static String getTablename() {
		return table_name;
	}
}
