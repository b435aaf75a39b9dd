/*
 * Holds one column or program record as public fields with accessors, and is serializable so the
 * whole object can be written out and restored. Most members are plain get/set pairs over the same
 * public fields, so code can read or write a value either way, and two getter spellings (getfX and
 * getFX) both map one-to-one to fields. isLiving is the one method with logic: it puts the date
 * string from DateUtil.getSpecifiedDayBefore(0) in front of fStartTime and fEndTime, parses both,
 * and reports whether the current moment falls between them. onPlaying is a separate flag set from
 * outside, not computed from the times.
 */
package com.eltevik.ddfm.bean;

import com.eltevik.ddfm.utils.tool.DateUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ColumnEntity implements Serializable {
    /**
     * Primitive ints default to 0 until assigned, so an unset value reads the same as a real zero.
     */
    public int fDuration;
    public int fEndTimeStamp;
    public int fPlayNum;
    public String fPresentTime;

    public String fId;

    public String fProgramId;
    /**
     * isLiving places fStartTime and fEndTime after a date, so they must be in HH:mm:ss form for
     * its parse to succeed.
     */
    public String fStartTime;
    public String fEndTime;
    public String fReplayUrl;
    public String fMediaId;
    /**
     * Starts false and changes only through setOnPlaying or direct assignment; it is independent
     * of isLiving, so the two can disagree.
     */
    public boolean onPlaying = false;


    public String getfMediaId() {
        return fMediaId;
    }
    public int getfLiveSwitch() {
        return fLiveSwitch;
    }
    public void setfLiveSwitch(int fLiveSwitch) {
        this.fLiveSwitch = fLiveSwitch;
    }
    public String getfIosVideoLiveUrl() {
        return fIosVideoLiveUrl;
    }
    public String getfVideoLiveUrl() {
        return fVideoLiveUrl;
    }
    public void setfIosVideoLiveUrl(String fIosVideoLiveUrl) {
        this.fIosVideoLiveUrl = fIosVideoLiveUrl;
    }
    public String getfOtherAudioLiveUrl() {
        return fOtherAudioLiveUrl;
    }
    public void setfOtherAudioLiveUrl(String fOtherAudioLiveUrl) {
        this.fOtherAudioLiveUrl = fOtherAudioLiveUrl;
    }
    public void setfChatRoomId(String fChatRoomId) {
        this.fChatRoomId = fChatRoomId;
    }

    public boolean isfIsVideoLive() {
        return fIsVideoLive;
    }
    public String getfFontColor() {
        return fFontColor;
    }
    public String getfHostName() {
        return fHostName;
    }
    public int getfDuration() {
        return fDuration;
    }
    public int getfEndTimeStamp() {
        return fEndTimeStamp;
    }
    public int getfPlayNum() {
        return fPlayNum;
    }
    public String getfPresentTime() {
        return fPresentTime;
    }
    public void setfPresentTime(String fPresentTime) {
        this.fPresentTime = fPresentTime;
    }
    public void setfId(String fId) {
        this.fId = fId;
    }
    public String getfProgramId() {
        return fProgramId;
    }
    public void setfProgramId(String fProgramId) {
        this.fProgramId = fProgramId;
    }
    public String getfStartTime() {
        return fStartTime;
    }
    public String getfEndTime() {
        return fEndTime;
    }

    public String getfReplayUrl() {
        return fReplayUrl;
    }
    public void setfReplayUrl(String fReplayUrl) {
        this.fReplayUrl = fReplayUrl;
    }
    public boolean isOnPlaying() {
        return onPlaying;
    }
    public void setOnPlaying(boolean onPlaying) {
        this.onPlaying = onPlaying;
    }
    public String fColumnId;

    public String fName;

    public String fBriefIntroduction ;

    public String fPicture;

    public String fRectanglePicture ;

    public int fCollectNum ;




    public String getfCollectTime() {
        return fCollectTime;
    }

    public String fCollectTime ;

    public String fShowTime ;

    public String getFColumnId() {
        return fColumnId;
    }

    public void setFColumnId(String fColumnId) {
        this.fColumnId = fColumnId;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFPicture() {
        return fPicture;
    }

    public void setFPicture(String fPicture) {
        this.fPicture = fPicture;
    }

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public int getFCollectNum() {
        return fCollectNum;
    }

    public String getFShowTime() {
        return fShowTime;
    }

    /**
     * Printed in toString through each element's own string form; a null list prints as null.
     */
    public List<UserHostBean> hosts;

    public List<UserHostBean> getHosts() {
        return hosts;
    }

    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, so a partly filled record
        // still prints without error; hosts and dataBean appear through their own toString.
        return "ColumnEntity{" +
                "fDuration=" + fDuration +
                ", fEndTimeStamp=" + fEndTimeStamp +
                ", fPlayNum=" + fPlayNum +
                ", fPresentTime='" + fPresentTime + '\'' +
                ", fId='" + fId + '\'' +
                ", fProgramId='" + fProgramId + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                ", fEndTime='" + fEndTime + '\'' +
                ", fReplayUrl='" + fReplayUrl + '\'' +
                ", fMediaId='" + fMediaId + '\'' +
                ", onPlaying=" + onPlaying +
                ", fColumnId='" + fColumnId + '\'' +
                ", fName='" + fName + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fCollectNum=" + fCollectNum +
                ", fCollectTime='" + fCollectTime + '\'' +
                ", fShowTime='" + fShowTime + '\'' +
                ", fHostName='" + fHostName + '\'' +
                ", fFontColor='" + fFontColor + '\'' +
                ", ADYVideoId='" + ADYVideoId + '\'' +
                ", mediaFm='" + mediaFm + '\'' +
                ", albumId='" + albumId + '\'' +
                ", fIsVideoLive=" + fIsVideoLive +
                ", fIosVideoLiveUrl='" + fIosVideoLiveUrl + '\'' +
                ", fLiveSwitch=" + fLiveSwitch +
                ", isCollect=" + isCollect +
                ", isLive=" + isLive +
                ", isManager=" + isManager +
                ", hosts=" + hosts +
                ", dataBean=" + dataBean +
                '}';
    }

    public String fHostName;
    public String fFontColor;
    public boolean isCollect;
    public boolean isLive;
    public boolean isManager;
    public String fVideoLiveUrl;
    public String fOtherAudioLiveUrl;
    public String fChatRoomId;

    public String getADYVideoId() {
        return ADYVideoId;
    }

    public void setADYVideoId(String ADYVideoId) {
        this.ADYVideoId = ADYVideoId;
    }

    public String ADYVideoId;

    /**
     * 判断是否为正在直播
     */
    public boolean isLiving(){
        String fEndTime1 = getfEndTime();
        String fStartTime1 = getfStartTime();
        // Both bounds get the same date prefix, so start and end are compared as times on one day;
        // a null time becomes the text null and makes the parse below fail.
        String startTime=DateUtil.getSpecifiedDayBefore(0)+" "+fStartTime1;
        String endTime=DateUtil.getSpecifiedDayBefore(0)+" "+fEndTime1;

        //比较当期时间
        DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The yyyy-MM-dd HH:mm:ss pattern must match the shape of the joined strings; a new
        // SimpleDateFormat is built on every call, so calls share no formatter state.
        try {
            Date startDate = dateFormat.parse(startTime);
            Date endDate = dateFormat.parse(endTime);
            Date nowDate=new Date();
            // Start is exclusive and end inclusive: with start 08:00:00 and end 09:00:00, a
            // current time of 08:30:00 gives true, exactly 08:00:00.000 gives false, and exactly
            // 09:00:00.000 gives true.
            if(startDate.getTime() < nowDate.getTime() && nowDate.getTime() <= endDate.getTime()){
                return true;
            }
        } catch (ParseException e) {
            // A start or end that fails to parse only prints the stack trace, and control falls
            // through to return false, so bad or missing times read as not live.
            e.printStackTrace();
        }
        return false;
    }

    public String mediaFm;

    public void setMediaFm(String mediaFm) {
        this.mediaFm = mediaFm;
    }

    public String getMediaFm() {
        return mediaFm;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String albumId;
    public boolean fIsVideoLive;
    public String fIosVideoLiveUrl;
    public int fLiveSwitch;

    public RadioEntity.DataBean dataBean;

}
