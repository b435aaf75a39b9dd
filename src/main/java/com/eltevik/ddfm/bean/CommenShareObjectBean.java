/*
 * Holds a name, cover, begin and end times, a position string and an int type as a plain bean with
 * getters and setters. Nothing is checked or derived, and toString prints every field for logging.
 */
package com.eltevik.ddfm.bean;

public class CommenShareObjectBean {

    /**
     * Name of the shared item; it stays null until setFName is called, because the class has only
     * the default constructor.
     */
    private String fName;
    /**
     * 封面图
     */
    private String fCover;

    /**
     * 活动开始时间
     */
    private long fBeginTime;
    /**
     * 活动结束时间
     */
    private long fEndTime;

    /**
     * Kept as a String, not a number, so whatever text is supplied is stored unchanged.
     */
    private String fActivityPosition;
    /**
     * 活动类型
     */
    private int fActivityType;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getFCover() {
        return fCover;
    }

    public void setFCover(String fCover) {
        this.fCover = fCover;
    }

    public long getFBeginTime() {
        return fBeginTime;
    }

    public void setFBeginTime(long fBeginTime) {
        this.fBeginTime = fBeginTime;
    }

    public long getFEndTime() {
        return fEndTime;
    }

    public void setFEndTime(long fEndTime) {
        this.fEndTime = fEndTime;
    }

    public String getFActivityPosition() {
        return fActivityPosition;
    }

    public void setFActivityPosition(String fActivityPosition) {
        this.fActivityPosition = fActivityPosition;
    }

    public int getFActivityType() {
        return fActivityType;
    }

    public void setFActivityType(int fActivityType) {
        this.fActivityType = fActivityType;
    }

    @Override
    public String toString() {
        // Wraps the String fields in single quotes and leaves the long and int fields bare, so an
        // unset name prints as 'null'.
        return "CommenShareObjectBean{" +
                "fName='" + fName + '\'' +
                ", fCover='" + fCover + '\'' +
                ", fBeginTime=" + fBeginTime +
                ", fEndTime=" + fEndTime +
                ", fActivityPosition='" + fActivityPosition + '\'' +
                ", fActivityType=" + fActivityType +
                '}';
    }
}
