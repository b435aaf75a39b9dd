/*
 * Holds seventeen fields for one live entry: introduction, dates, counts, host, icon, id, on-top
 * flag, start and end times, room id, media and name. It has getters and setters and only the
 * default constructor. Dates and times are kept as Strings, so no parsing or time zone handling
 * happens here, and the int counters start at 0 until set.
 */
package com.eltevik.ddfm.bean;

/**
 * 直播的实体类
 */

public class LiveVideoBean {

    private String fBriefIntroduce;
    /**
     * Kept as raw text, so comparing two of these values compares strings, not times.
     */
    private String fChdate;
    /**
     * Counts default to 0, so an unset count cannot be told apart from a real zero.
     */
    private int fCommentNum;
    private String fCrdate;
    private String fHostId;
    private String fHostName;
    private String fIcon;
    private String fId;
    /**
     * An int flag; this class gives its values no meaning and does not tie it to fOnTopTime.
     */
    private int fIsOnTop;
    /**
     * Start and end times are separate strings with no check that the end comes after the start.
     */
    private String fLiveEndtime;
    private String fLiveRoomId;
    private String fLiveStarttime;
    private String fMediaId;
    private String fMediaName;
    private int fMemberNum;
    private String fName;
    private String fOnTopTime;

    /**
     * Accessor names use a capital F after get or set, unlike HomeTabItem's getfName style, so any
     * name-based binding must match this spelling.
     */
    public String getFBriefIntroduce() {
        return fBriefIntroduce;
    }

    public void setFBriefIntroduce(String fBriefIntroduce) {
        this.fBriefIntroduce = fBriefIntroduce;
    }

    public String getFChdate() {
        return fChdate;
    }

    public void setFChdate(String fChdate) {
        this.fChdate = fChdate;
    }

    public int getFCommentNum() {
        return fCommentNum;
    }

    public void setFCommentNum(int fCommentNum) {
        this.fCommentNum = fCommentNum;
    }

    public String getFCrdate() {
        return fCrdate;
    }

    public void setFCrdate(String fCrdate) {
        this.fCrdate = fCrdate;
    }

    public String getFHostId() {
        return fHostId;
    }

    public void setFHostId(String fHostId) {
        this.fHostId = fHostId;
    }

    public String getFHostName() {
        return fHostName;
    }

    public void setFHostName(String fHostName) {
        this.fHostName = fHostName;
    }

    public String getFIcon() {
        return fIcon;
    }

    public void setFIcon(String fIcon) {
        this.fIcon = fIcon;
    }

    public String getFId() {
        return fId;
    }

    public void setFId(String fId) {
        this.fId = fId;
    }

    public int getFIsOnTop() {
        return fIsOnTop;
    }

    public void setFIsOnTop(int fIsOnTop) {
        this.fIsOnTop = fIsOnTop;
    }

    public String getFLiveEndtime() {
        return fLiveEndtime;
    }

    public void setFLiveEndtime(String fLiveEndtime) {
        this.fLiveEndtime = fLiveEndtime;
    }

    public String getFLiveRoomId() {
        return fLiveRoomId;
    }

    public void setFLiveRoomId(String fLiveRoomId) {
        this.fLiveRoomId = fLiveRoomId;
    }

    public String getFLiveStarttime() {
        return fLiveStarttime;
    }

    public void setFLiveStarttime(String fLiveStarttime) {
        this.fLiveStarttime = fLiveStarttime;
    }

    public String getFMediaId() {
        return fMediaId;
    }

    public void setFMediaId(String fMediaId) {
        this.fMediaId = fMediaId;
    }

    public String getFMediaName() {
        return fMediaName;
    }

    public void setFMediaName(String fMediaName) {
        this.fMediaName = fMediaName;
    }

    public int getFMemberNum() {
        return fMemberNum;
    }

    public void setFMemberNum(int fMemberNum) {
        this.fMemberNum = fMemberNum;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFOnTopTime() {
        return fOnTopTime;
    }

    public void setFOnTopTime(String fOnTopTime) {
        this.fOnTopTime = fOnTopTime;
    }
}
