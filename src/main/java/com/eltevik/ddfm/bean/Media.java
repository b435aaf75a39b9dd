/*
 * Holds one playable audio item, which is on-demand, live or replay as mType 1, 2 or 3, and
 * carries it between components through Parcelable and through Java serialization. The
 * constructors call setTypeLocation, which copies the location into the link field for the current
 * type, so mType must be set before the location is stored. Four static factories turn column,
 * sound, keyword-search and program-info beans into Media, and each one also writes the static
 * start_end_time that every instance shares. Equality and hashing use only the audio id, ordering
 * uses the title, and isNowLiving checks whether the current time falls between the stored start
 * and end clock times.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltevik.ddfm.db.Dynamic;
import com.eltevik.ddfm.utils.tool.DateUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 播放媒体文件
 */
public class Media implements Comparable<Media>, Parcelable, Serializable {
    // The id the class had before equals and hashCode were added, so stored play records still load.
    private static final long serialVersionUID = -3254180990067223255L;

    /**
     * Leaves every field at its default: strings null, longs 0, booleans false and mType 0, a type
     * that setTypeLocation ignores.
     */
    public Media() {
    }

    /**
     * @param type             类型  1 点播  2 直播  3 回看
     * @param AudioId          音频id
     * @param Title            标题
     * @param ArtistId         主持人id
     * @param Artist           艺术家
     * @param ArtistIcon       主持人角色
     * @param Genre            流行，古典
     * @param AlbumId          专辑id
     * @param AlbumName        专辑名
     * @param Description      描述
     * @param Location         媒体地址
     * @param FOtherAudioLive  直播链接
     * @param FOtherAudio      回看链接
     * @param FSoundAudio      录播链接
     * @param Length           长度
     * @param Size             音频大小
     * @param PictureUrl       图片地址
     * @param crDate           本条音频发布时间
     * @param chDate           发布时间
     * @param PlayTimes        播放次数
     * @param PraiseTimes      赞次数
     * @param CommentTimes     评论次数
     * @param SYZT             音频状态
     * @param CategoryList     展示到那些栏目里  数据字段[{"Category":"1","Title":"育儿早助手"}]json格式
     * @param Label            标签
     * @param timeStamp        起止时间转换成的时间戳
     * @param STOPTIME         停止时间
     * @param smcurrentpp      结束播放时间
     * @param mediaId          节目id
     * @param mediaFM          频率
     * @param mediaTag         节目标签
     * @param mediaType        节目类型
     * @param numberOfListener
     * @param currentProgramId
     * @param currentProgram
     * @param programTimePeriod
     * @param del
     * @param notes
     * @param show
     */
    public Media(int type, String AudioId, String Title, String ArtistId, String
            Artist, String ArtistIcon, String Genre, String AlbumId, String AlbumName, String Description, String Location,
                 String FOtherAudioLive, String FOtherAudio, String FSoundAudio, long
                         Length, long Size, String PictureUrl, String crDate, String chDate, String PlayTimes, String PraiseTimes, String CommentTimes, String SYZT
            , String CategoryList, String Label, long timeStamp, long STOPTIME, long smcurrentpp, String mediaId, String mediaFM, String mediaTag, String mediaType, long numberOfListener
            , String currentProgramId, String currentProgram, String programTimePeriod, String del, String notes, String show) {
        // Full constructor used by CREATOR, taking its arguments in the order writeToParcel writes
        // them. mType is assigned first because setTypeLocation below switches on it.
        mType = type;
        mAudioId = AudioId;
        mTitle = Title;
        mArtistId = ArtistId;
        mArtist = Artist;
        mArtistIcon = ArtistIcon;
        mGenre = Genre;
        mAlbumId = AlbumId;
        mAlbumName = AlbumName;
        mDescription = Description;
        mLocation = Location;
        // setTypeLocation copies Location into the link for the type, but the three assignments
        // after it overwrite all three links with the explicit arguments. For example, type 1 with
        // Location "a" and FSoundAudio "b" ends with mFSoundUrl "b".
        setTypeLocation(Location);
        mFOtherAudioLiveUrl = FOtherAudioLive;
        mFReplayUrl = FOtherAudio;
        mFSoundUrl = FSoundAudio;
        mLength = Length;
        mSize = Size;
        mPictureUrl = PictureUrl;
        mcrDate = crDate;
        mchDate = chDate;
        mPlayTimes = PlayTimes;
        mPraiseTimes = PraiseTimes;
        mCommentTimes = CommentTimes;
        mSYZT = SYZT;
        mCategoryList = CategoryList;
        mLabel = Label;

        mTimeStamp = timeStamp;
        mStopTime = STOPTIME;
        mEndPlayTime = smcurrentpp;

        mMediaId = mediaId;
        mMediaFM = mediaFM;
        mMediaTag = mediaTag;
        mMediaType = mediaType;
        mNumberOfListener = numberOfListener;
        mCurrentProgramId = currentProgramId;
        mCurrentProgram = currentProgram;
        mProgramTimePeriod = programTimePeriod;

        this.mDel = del;
        this.mNotes = notes;
        this.mShow = show;
    }

    /**
     * Short constructor used by the factories. It leaves the audio id, title, artist, album and
     * the other text fields null, and mLength and mSize 0. No link is assigned after
     * setTypeLocation, so the location stays in the link that matches mType, and a type outside 1
     * to 3 keeps it only in mLocation.
     */
    public Media(int mType, String mLocation, String mPictureUrl, long mTimeStamp, String mMediaId, String mMediaFM, String mMediaTag, String mMediaType, long mNumberOfListener, String mCurrentProgramId, String mCurrentProgram, String mProgramTimePeriod, String mDel, String mNotes, String mShow) {
        this.mType = mType;
        this.mLocation = mLocation;
        this.setTypeLocation(mLocation);
        this.mPictureUrl = mPictureUrl;
        this.mTimeStamp = mTimeStamp;
        this.mMediaId = mMediaId;
        this.mMediaFM = mMediaFM;
        this.mMediaTag = mMediaTag;
        this.mMediaType = mMediaType;
        this.mNumberOfListener = mNumberOfListener;
        this.mCurrentProgramId = mCurrentProgramId;
        this.mCurrentProgram = mCurrentProgram;
        this.mProgramTimePeriod = mProgramTimePeriod;
        this.mDel = mDel;
        this.mNotes = mNotes;
        this.mShow = mShow;
    }

    public int mType;// 类型  1 点播  2 直播  3 回看
    public String mAudioId;// 音频id
    public String mTitle;// 标题
    public String mArtistId;// 主持人id
    public String mArtist;// 艺术家
    public String mGenre;// 流行，古典
    public String mAlbumId;// 专辑id
    public String mAlbumName;// 专辑名
    public String mDescription;// 描述
    /**
     * Raw media address. The constructors also copy it into one of the three links below according
     * to mType.
     */
    public String mLocation;

    public String mFOtherAudioLiveUrl;//直播链接
    public String mFReplayUrl;//回看链接
    public String mFSoundUrl;// 录播链接   点播链接
    public long mLength = 0;// 长度
    public long mSize = 0;// 音频大小
    public String mPictureUrl;//图片地址
    public String mArtistIcon;// 主持人角色
    public String mcrDate;// 本条音频发布时间
    public String mchDate;// 发布时间
    public String mPlayTimes;// 播放次数
    public String mPraiseTimes;// 赞次数
    public String mCommentTimes;// 评论次数
    public String mSYZT;// 音频状态
    public String mCategoryList;// 展示到那些栏目里  数据字段[{"Category":"1","Title":"育儿早助手"}]json格式
    public String mLabel;// 标签
    public long mTimeStamp = 0;// 起止时间转换成的时间戳

    public String mMediaId; // 节目id
    public String mMediaFM; // 频率
    public String mMediaTag; // 节目标签
    public String mMediaType; // 节目类型
    /**
     * Set only through the constructors; every factory here passes 0.
     */
    public long mNumberOfListener;
    public String mCurrentProgramId;
    public String mCurrentProgram;
    public String mProgramTimePeriod;
    /**
     * mEndTime and mStartTime further down are clock times that isNowLiving appends to today's
     * date and parses as "yyyy-MM-dd HH:mm". Neither one is written to the parcel, so a copy
     * unparcelled through CREATOR has both null and isNowLiving returns false for it.
     */
    public String mEndTime;

    /**
     * Both longs go through the full constructor and the parcel; toString prints mStopTime but not
     * mEndPlayTime.
     */
    public long mStopTime;
    public long mEndPlayTime;

    /**
     * The factories set mDel and mShow to empty strings, and set mNotes to the bean's name or, in
     * fromColumnBean, to an empty string.
     */
    public String mDel;
    public String mNotes;
    public String mShow;
    public String TeletextUrl; // 直播间图文

    /**
     * isGood and isCollect, like isCheck and isDownloaded, are not written to or read from the
     * parcel, so a Media passed through a Parcel comes back with them false. Java serialization
     * keeps them because they are ordinary instance fields.
     */
    public boolean isGood = false;
    public boolean isCollect = false;

    public String ColumnTimePeriod;  //   栏目播放时间段
    public String CurrentColumn;// 栏目名称
    public String CurrentColumnId;// 当前栏目id
    public String columnPlayDate;//最新进度

    public void setColumnPlayDate(String columnPlayDate) {
        this.columnPlayDate = columnPlayDate;
    }

    public boolean isDownloaded;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }



    /**
     * Public, and also reachable through setCheck and isCheck, so both paths change the same flag.
     */
    public boolean isCheck = false;


    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    // 按类型把地址存到对应的链接字段
    public final void setTypeLocation(String url) {
        // The method is final, so the constructors that call it cannot run a subclass override.
        // Any mType other than 1, 2 or 3, including the default 0, matches no case and changes no
        // link. The call never clears the other two links.
        switch (mType) {
            case 1:
                mFSoundUrl = url;
                break;
            case 2:
                mFOtherAudioLiveUrl = url;
                break;
            case 3:
                mFReplayUrl = url;
                break;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side only shifts every later value into the wrong field.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            int type = in.readInt();
            String AudioId = in.readString();
            String Title = in.readString();
            String ArtistId = in.readString();
            String Artist = in.readString();
            String ArtistIcon = in.readString();
            String Genre = in.readString();
            String AlbumId = in.readString();
            String AlbumName = in.readString();
            String Description = in.readString();
            String Location = in.readString();
            String OtherAudioLive = in.readString();
            String OtherAudio = in.readString();
            String SoundAudio = in.readString();
            long Length = in.readLong();
            long Size = in.readLong();
            String PictureUrl = in.readString();
            String crDate = in.readString();
            String chDate = in.readString();
            String PlayTimes = in.readString();
            String PraiseTimes = in.readString();
            String CommentTimes = in.readString();
            String SYZT = in.readString();
            String CategoryList = in.readString();
            String Label = in.readString();
            long timeStamp = in.readLong();
            long stopTime = in.readLong();
            long endPlayTime = in.readLong();
            String mediaId = in.readString();
            String mediaFM = in.readString();
            String mMediaTag = in.readString();
            String mMediaType = in.readString();
            Long mNumberOfListener = in.readLong();
            String mCurrentProgramId = in.readString();
            String mCurrentProgram = in.readString();
            String mProgramTimePeriod = in.readString();
            String mDel = in.readString();
            String mNotes = in.readString();
            String mShow = in.readString();
            String TeletextUrl = in.readString();
            Media info = new Media(
                    type,
                    AudioId,
                    Title,
                    ArtistId,
                    Artist,
                    ArtistIcon,
                    Genre,
                    AlbumId,
                    AlbumName,
                    Description,
                    Location,
                    OtherAudioLive,
                    OtherAudio,
                    SoundAudio,
                    Length,
                    Size,
                    PictureUrl,
                    crDate,
                    chDate,
                    PlayTimes,
                    PraiseTimes,
                    CommentTimes,
                    SYZT,
                    CategoryList,
                    Label,
                    timeStamp,
                    stopTime,
                    endPlayTime,
                    mediaId,
                    mediaFM,
                    mMediaTag,
                    mMediaType,
                    mNumberOfListener,
                    mCurrentProgramId,
                    mCurrentProgram,
                    mProgramTimePeriod,
                    mDel,
                    mNotes,
                    mShow
            );
            // The teletext url was read before the constructor call, and the other six strings are
            // read here in the order they were written: column period, column name, column id,
            // play date and the two ADYVideo fields.
            info.setTeletextUrl(TeletextUrl);
            info.setColumnTimePeriod(in.readString());
            info.setCurrentColumn(in.readString());
            info.setCurrentColumnId(in.readString());
            info.setColumnPlayDate(in.readString());
            info.setADYVideoId(in.readString());
            info.setADYVideoIsLive(in.readString());
            return info;
        }

        @Override
        public Media[] newArray(int size) {
            // Used by Parcel to build typed arrays; the entries start null.
            return new Media[size];
        }


    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format that CREATOR reads back. mStartTime, mEndTime
        // and the four boolean flags are not written.
        dest.writeInt(this.mType);
        dest.writeString(this.mAudioId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mArtistId);
        dest.writeString(this.mArtist);
        dest.writeString(this.mArtistIcon);
        dest.writeString(this.mGenre);
        dest.writeString(this.mAlbumId);
        dest.writeString(this.mAlbumName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mLocation);
        dest.writeString(this.mFOtherAudioLiveUrl);
        dest.writeString(this.mFReplayUrl);
        dest.writeString(this.mFSoundUrl);
        dest.writeLong(this.mLength);
        dest.writeLong(this.mSize);
        dest.writeString(this.mPictureUrl);
        dest.writeString(this.mcrDate);
        dest.writeString(this.mchDate);
        dest.writeString(this.mPlayTimes);
        dest.writeString(this.mPraiseTimes);
        dest.writeString(this.mCommentTimes);
        dest.writeString(this.mSYZT);
        dest.writeString(this.mCategoryList);
        dest.writeString(this.mLabel);
        dest.writeLong(this.mTimeStamp);
        dest.writeLong(this.mStopTime);
        dest.writeLong(this.mEndPlayTime);
        dest.writeString(this.mMediaId);
        dest.writeString(this.mMediaFM);
        dest.writeString(this.mMediaTag);
        dest.writeString(this.mMediaType);
        dest.writeLong(this.mNumberOfListener);
        dest.writeString(this.mCurrentProgramId);
        dest.writeString(this.mCurrentProgram);
        dest.writeString(this.mProgramTimePeriod);
        dest.writeString(this.mDel);
        dest.writeString(this.mNotes);
        dest.writeString(this.mShow);
        // TeletextUrl and the six strings after it follow the constructor's 39 values, and CREATOR
        // reads them in this same order.
        dest.writeString(this.TeletextUrl);
        dest.writeString(this.ColumnTimePeriod);
        dest.writeString(this.CurrentColumn);
        dest.writeString(this.CurrentColumnId);
        dest.writeString(this.columnPlayDate);
        dest.writeString(this.ADYVideoId);
        dest.writeString(this.ADYVideoIsLive);
    }


    @Override
    public int compareTo(Media another) {
        // Case is ignored using the device's default locale, so ordering can differ between
        // locales. A null title on either side sorts as an empty title.
        String title = mTitle == null ? "" : mTitle;
        String otherTitle = another.getTitle() == null ? "" : another.getTitle();
        // Example: titles "b" and "A" compare as "B" against "A", so "A" sorts first. A null
        // argument throws NullPointerException at another.getTitle().
        return title.toUpperCase(Locale.getDefault())
                .compareTo(otherTitle.toUpperCase(Locale.getDefault()));
    }


    @Override
    public boolean equals(Object obj) {

        // The same reference returns true here. This is the only way a Media with a null or empty
        // audio id can equal anything.
        if (obj == this) {
            return true;
        }
        if (obj != null) {
            if (obj instanceof Media) {
                Media temp = (Media) obj;

                // Identity is the audio id alone. An object whose audio id is null or empty is
                // equal only to itself. Media built by the factories below have no audio id
                // unless one is assigned later.
                return !TextUtils.isEmpty(temp.getAudioId())
                        && temp.getAudioId().equals(mAudioId);
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: Media that are equal share an audio id and therefore a hash, and
        // every Media with a null id hashes to 0.
        return mAudioId == null ? 0 : mAudioId.hashCode();
    }

    public String getLocation() {
        return mLocation;
    }

    /**
     * Changes only mLocation; the link fields keep whatever the constructor copied into them.
     */
    public void setLocation(final String Location) {
        mLocation = Location;
    }

    public String getFOtherAudioLiveUrl() {
        return mFOtherAudioLiveUrl;
    }

    public void setFOtherAudioLiveUrl(String FOtherAudioLiveUrl) {
        this.mFOtherAudioLiveUrl = FOtherAudioLiveUrl;
    }

    public String getFReplayUrl() {
        return mFReplayUrl;
    }

    public void setFReplayUrl(String FOtherAudio) {
        this.mFReplayUrl = FOtherAudio;
    }

    public String getFSoundUrl() {
        return mFSoundUrl;
    }

    public void setFSoundUrl(String FSoundAudio) {
        this.mFSoundUrl = FSoundAudio;
    }

    public long getLength() {
        return mLength;
    }

    public void setPictureUrl(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }


    public String getPictureUrl() {
        return mPictureUrl;
    }

    public void setAlbumId(String AlbumId) {
        this.mAlbumId = AlbumId;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    /**
     * Returns the same value as getAlbumName.
     */
    public String getAlbum() {
        return mAlbumName;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Set by fromColumnBean from the bean's start time; see mEndTime for how isNowLiving reads it.
     */
    public String mStartTime;

    public int getType() {
        return mType;
    }

    /**
     * Changing the type afterwards does not move the location into another link, because
     * setTypeLocation runs only when it is called explicitly.
     */
    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * The audio id is set only by the full constructor or by assigning the public field, and it
     * alone decides equals and hashCode.
     */
    public String getAudioId() {
        return mAudioId;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getArtistId() {
        return this.mArtistId;
    }

    public void setArtistId(String artistId) {
        this.mArtistId = artistId;
    }

    public String getArtist() {
        return this.mArtist;
    }

    public void setArtist(String artist) {
        this.mArtist = artist;
    }


    public String getAlbumName() {
        return this.mAlbumName;
    }

    public void setLength(long length) {
        this.mLength = length;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public void setMediaId(String mMediaId) {
        this.mMediaId = mMediaId;
    }

    public String getMediaFM() {
        return mMediaFM;
    }

    public void setMediaFM(String mMediaFM) {
        this.mMediaFM = mMediaFM;
    }

    public String getCurrentProgramId() {
        return mCurrentProgramId;
    }

    public void setCurrentProgramId(String mCurrentProgramId) {
        this.mCurrentProgramId = mCurrentProgramId;
    }


    public String getCurrentProgram() {
        return mCurrentProgram;
    }

    public void setCurrentProgram(String mCurrentProgram) {
        this.mCurrentProgram = mCurrentProgram;
    }

    public long getmStopTime() {
        return mStopTime;
    }

    public void setmStopTime(long mStopTime) {
        this.mStopTime = mStopTime;
    }

    public long getmEndPlayTime() {
        return mEndPlayTime;
    }

    public void setmEndPlayTime(long mEndPlayTime) {
        this.mEndPlayTime = mEndPlayTime;
    }

    public static Media fromColumnBean(ColumnEntity columnbean) {
        // Builds a replay (type 3) item from a column bean. The column id becomes mMediaId, the
        // bean's program id fills the current program id slot, and the column name fills the
        // current program slot.
        String mediaId = columnbean.getFColumnId(); // 节目id
        String Column_id = columnbean.getfProgramId(); // 节目频率id
        // Whatever Dynamic.getPhotoUrl returns for the bean's picture becomes mPictureUrl.
        String pictureUrl = Dynamic.getPhotoUrl(columnbean.getFPicture());
        // Despite their names, mediaTag holds the replay url and mMediaType holds the live url.
        // Neither is passed as the media tag or media type; those stay empty strings.
        String mLocation = columnbean.getfReplayUrl();
        String mediaTag = columnbean.getfReplayUrl();
        String mMediaType = columnbean.getfOtherAudioLiveUrl();
        String c = "";
        // With c empty, TextUtils.isEmpty is true and the timestamp is 0. Long.valueOf would run
        // only if c held text, and it throws NumberFormatException on non-digits.
        // mNumberOfListener below works the same way.
        long mTimeStamp = TextUtils.isEmpty(c) ? 0 : Long.valueOf(c);

        String mMediaNum = "";
        long mNumberOfListener = TextUtils.isEmpty(mMediaNum) ? 0 : Long.valueOf(mMediaNum);
        String columnName = columnbean.getFName();
        String labelName = "";
        // Type 3 makes the constructor copy mLocation into mFReplayUrl, so setFReplayUrl below
        // writes the same value a second time.
        Media media = new Media(
                3,
                mLocation,
                pictureUrl,
                mTimeStamp,
                mediaId,
                "",
                "",
                "",
                mNumberOfListener,
                Column_id,
                columnName,
                labelName,
                "",
                "",
                "");
        // start_end_time is static, so this overwrites the value left by any earlier factory call
        // on any thread. Example: start "08:00" and end "09:00" give "08:00-09:00". A null time
        // appears as the text "null".
        Media.start_end_time = columnbean.getfStartTime() + "-" + columnbean.getfEndTime();
        media.setFReplayUrl(mediaTag);
        media.setFOtherAudioLiveUrl(mMediaType);
        media.setColumnTimePeriod(Media.start_end_time);
        // isNowLiving needs both times and returns false when either one is null.
        media.setStartTime(columnbean.getfStartTime());
        media.setmEndTime(columnbean.getfEndTime());
        media.setCurrentColumn(columnbean.getFName());
        media.setCurrentColumnId(columnbean.getFColumnId());
        media.setADYVideoId(columnbean.getADYVideoId());
        // Media FM is set here because the constructor received an empty string for it.
        media.setMediaFM(columnbean.getMediaFm());
        media.setAlbumId(columnbean.getAlbumId());
        return media;
    }

    /**
     * Stores only the given text; it neither reads nor changes the static start_end_time.
     */
    public void setColumnTimePeriod(String start_end_time) {
        this.ColumnTimePeriod = start_end_time;
    }

    /**
     * One value shared by every Media and not carried by the parcel or by serialization. The
     * factories write it and copy it into the new item's ColumnTimePeriod, so it holds the period
     * of the most recently built item.
     */
    public static String start_end_time;

    public String getCurrentColumn() {
        return CurrentColumn;
    }

    public void setCurrentColumn(String currentColumn) {
        CurrentColumn = currentColumn;
    }

    public String getCurrentColumnId() {
        return CurrentColumnId;
    }

    public void setCurrentColumnId(String currentColumnId) {
        CurrentColumnId = currentColumnId;
    }

    public void setTeletextUrl(String teletextUrl) {
        this.TeletextUrl = teletextUrl;
    }

    public String getADYVideoIsLive() {
        return ADYVideoIsLive;
    }

    public void setADYVideoIsLive(String ADYVideoIsLive) {
        this.ADYVideoIsLive = ADYVideoIsLive;
    }

    public String ADYVideoIsLive;

    public String getADYVideoId() {
        return ADYVideoId;
    }

    public void setADYVideoId(String ADYVideoId) {
        this.ADYVideoId = ADYVideoId;
    }

    public String ADYVideoId;

    public static Media fromSoundBean(SoundBean audio) {
        // Builds an on-demand (type 1) item. The bean's id fills both mMediaId and the current
        // program id, and the bean's name fills the current program, the notes and the title.
        String mediaId = audio.getFId(); // 节目id
        String Column_id = audio.getFId(); // 节目频率id
        String pictureUrl = Dynamic.getPhotoUrl(audio.getFPicture());
        String mLocation = audio.getFSoundUrl();
        String mMediaTag = audio.getFSoundUrl();
        // The album name goes into the constructor's media FM slot, so getMediaFM returns the
        // album name for items built here.
        String mMediaType = audio.getfAlbumName();
        String c = "";
        long mTimeStamp = TextUtils.isEmpty(c) ? 0 : Long.valueOf(c);
        String mMediaNum = "";
        long mNumberOfListener = TextUtils.isEmpty(mMediaNum) ? 0 : Long.valueOf(mMediaNum);
        String columnName = audio.getFName();
        String labelName = "";
        String mNotesStr = audio.getFName(); //备注是 电台栏目名
        // Type 1 makes the constructor copy the sound url into mFSoundUrl, and setFSoundUrl below
        // repeats the same value.
        Media media = new Media(
                1,
                mLocation,
                pictureUrl,
                mTimeStamp,
                mediaId,
                mMediaType, // 关联到专辑名
                "",
                "",
                mNumberOfListener,
                Column_id,
                columnName,
                labelName,
                "",
                mNotesStr,
                "");
        // The audio id is left null, so two items from this factory are equal only if they are the
        // same object.
        String albumId = audio.getFAlbumId();

        media.setAlbumId(albumId);
        // Resets the shared static to an empty string, which also becomes this item's column
        // period.
        Media.start_end_time = "";
        media.setFSoundUrl(mMediaTag);
        media.setColumnTimePeriod(Media.start_end_time);
        media.setCurrentColumn(audio.getFName());
        media.setADYVideoId("");
        // Both ADYVideo fields are set to empty strings rather than left null.
        media.setADYVideoIsLive("");
        media.setTitle(audio.getFName());
        return media;
    }

    public static Media fromObjectBean(KeyWordSearchEntity.ObjectsBean program) {
        // Same mapping as fromSoundBean for a keyword-search hit, except that no album id is set
        // and the sound url reaches mFSoundUrl only through the constructor.
        String mediaId = program.getfId(); // 节目id
        String Column_id = program.getfId(); // 节目频率id
        String pictureUrl = Dynamic.getPhotoUrl(program.getfPicture());
        String mLocation = program.getfSoundUrl();
        String mMediaType = program.getfAlbumName();
        String c = "";
        long mTimeStamp = TextUtils.isEmpty(c) ? 0 : Long.valueOf(c);

        String mMediaNum = "";
        long mNumberOfListener = TextUtils.isEmpty(mMediaNum) ? 0 : Long.valueOf(mMediaNum);
        String columnName = program.getfName();
        String labelName = "";
        String mNotesStr = program.getfName(); //备注是 电台栏目名
        Media media = new Media(
                1,
                mLocation,
                pictureUrl,
                mTimeStamp,
                mediaId,
                mMediaType, // 关联到专辑名
                "",
                "",
                mNumberOfListener,
                Column_id,
                columnName,
                labelName,
                "",
                mNotesStr,
                "");
        // The static is cleared here as well, though the column period is set from a literal
        // rather than from it.
        Media.start_end_time = "";
        media.setColumnTimePeriod("");
        media.setCurrentColumn(program.getfName());
        media.setADYVideoId("");
        media.setADYVideoIsLive("");
        media.setTitle(program.getfName());
        return media;
    }

    public static Media fromObjectBean(ProgramInfoDataEntity program) {
        // Same mapping for a program-info entity with two differences: the picture is stored as
        // given without Dynamic.getPhotoUrl, and the media name rather than an album name goes
        // into the media FM slot.
        String mediaId = program.getfId(); // 节目id
        String Column_id = program.getfId(); // 节目频率id
        String pictureUrl = program.getFPicture();
        String mLocation = program.getfSoundUrl();
        String mMediaType = program.getFMediaName();
        String c = "";
        long mTimeStamp = TextUtils.isEmpty(c) ? 0 : Long.valueOf(c);

        String mMediaNum = "";
        long mNumberOfListener = TextUtils.isEmpty(mMediaNum) ? 0 : Long.valueOf(mMediaNum);
        String columnName = program.getFName();
        String labelName = "";
        String mNotesStr = program.getFName(); //备注是 电台栏目名
        Media media = new Media(
                1,
                mLocation,
                pictureUrl,
                mTimeStamp,
                mediaId,
                mMediaType, // 关联到专辑名
                "",
                "",
                mNumberOfListener,
                Column_id,
                columnName,
                labelName,
                "",
                mNotesStr,
                "");
        Media.start_end_time = "";
        media.setColumnTimePeriod("");
        media.setCurrentColumn(program.getFName());
        // ADYVideoIsLive is not set and stays null, whereas fromSoundBean and the keyword factory
        // set it to an empty string.
        media.setADYVideoId("");
        media.setTitle(program.getFName());
        List<ProgramInfoDataEntity.HostsBean> hosts = program.getHosts();
        // Only the first host is used; a null or empty host list leaves the artist and artist id
        // null.
        if (hosts != null && hosts.size() > 0) {
            media.setArtist(hosts.get(0).getFHostName());
            media.setArtistId(hosts.get(0).getFHostId());
        }
        return media;
    }

    public boolean isNowLiving() {
        // Reads the clock times set by fromColumnBean or by setStartTime and setmEndTime. Each is
        // prefixed with the date from DateUtil.getSpecifiedDayBefore(0), and the current instant
        // is tested against the results.
        String mEndTime1 = getmEndTime();
        String startTime1 = getStartTime();
        String startTime = DateUtil.getSpecifiedDayBefore(0) + " " + startTime1;
        String mEndTime = DateUtil.getSpecifiedDayBefore(0) + " " + mEndTime1;
        // The date strings above are built before this check; if either time is null, the method
        // returns false without parsing.
        if (startTime1 != null && mEndTime1 != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:MM");
            Date date = new Date();
            String str = sdf.format(date);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
            DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // Both values are parsed in the default time zone. Text that does not match
                // "yyyy-MM-dd HH:mm" throws ParseException, which is printed and treated as not
                // live.
                Date mDate1 = sdf2.parse(startTime);
                Date mDate2 = sdf2.parse(mEndTime);
                Date curDate = new Date();
                // The start is exclusive and the end inclusive. Example with start 08:00 and end
                // 09:00: 08:30 is true, exactly 08:00 is false, 09:00:00.000 is true and 09:00:01
                // is false.
                if (mDate1.getTime() < curDate.getTime() && curDate.getTime() <= mDate2.getTime()) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }



    @Override
    public String toString() {
        // Debug text only. It leaves out the three link fields, mEndPlayTime, mStartTime and
        // isCheck, so two objects that differ in those fields print the same.
        return "Media{" +
                "mType=" + mType +
                ", mAudioId='" + mAudioId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mArtistId='" + mArtistId + '\'' +
                ", mArtist='" + mArtist + '\'' +
                ", mGenre='" + mGenre + '\'' +
                ", mAlbumId='" + mAlbumId + '\'' +
                ", mAlbumName='" + mAlbumName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mLocation='" + mLocation + '\'' +
                ", mLength=" + mLength +
                ", mSize=" + mSize +
                ", mPictureUrl='" + mPictureUrl + '\'' +
                ", mArtistIcon='" + mArtistIcon + '\'' +
                ", mcrDate='" + mcrDate + '\'' +
                ", mchDate='" + mchDate + '\'' +
                ", mPlayTimes='" + mPlayTimes + '\'' +
                ", mPraiseTimes='" + mPraiseTimes + '\'' +
                ", mCommentTimes='" + mCommentTimes + '\'' +
                ", mSYZT='" + mSYZT + '\'' +
                ", mCategoryList='" + mCategoryList + '\'' +
                ", mLabel='" + mLabel + '\'' +
                ", mTimeStamp=" + mTimeStamp +
                ", mMediaId='" + mMediaId + '\'' +
                ", mMediaFM='" + mMediaFM + '\'' +
                ", mMediaTag='" + mMediaTag + '\'' +
                ", mMediaType='" + mMediaType + '\'' +
                ", mNumberOfListener=" + mNumberOfListener +
                ", mCurrentProgramId='" + mCurrentProgramId + '\'' +
                ", mCurrentProgram='" + mCurrentProgram + '\'' +
                ", mProgramTimePeriod='" + mProgramTimePeriod + '\'' +
                ", mEndTime='" + mEndTime + '\'' +
                ", mStopTime=" + mStopTime +
                ", mDel='" + mDel + '\'' +
                ", mNotes='" + mNotes + '\'' +
                ", mShow='" + mShow + '\'' +
                ", TeletextUrl='" + TeletextUrl + '\'' +
                ", isGood=" + isGood +
                ", isCollect=" + isCollect +
                ", ColumnTimePeriod='" + ColumnTimePeriod + '\'' +
                ", CurrentColumn='" + CurrentColumn + '\'' +
                ", CurrentColumnId='" + CurrentColumnId + '\'' +
                ", columnPlayDate='" + columnPlayDate + '\'' +
                ", isDownloaded=" + isDownloaded +
                ", ADYVideoId='" + ADYVideoId + '\'' +
                ", ADYVideoIsLive='" + ADYVideoIsLive + '\'' +
                '}';
    }


}
