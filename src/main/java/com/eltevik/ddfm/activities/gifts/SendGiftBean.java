/*
 * Holds the details of one gift sent to an anchor: which gift, who sent it, how many, and point
 * totals. It is filled through the setters or the public fields directly. Other gift code reads it
 * back, as SmallGift.setGiftData does to fill its row.
 */
package com.eltevik.ddfm.activities.gifts;

/**
 * 赠送礼物的Bean
 */

public class SendGiftBean {
    /**
     * The fields are public as well as having getters and setters, so callers may read or write
     * them directly and skip the accessors.
     */
    public String giftID; //礼物 ID
    public String giftName; //礼物名字
    public String giftImageUrl; //礼物的图片地址
    public String giftUserImagUrl; //赠送人的头像地址
    public String anchorName; //主播 名
    public String anchorID; //主播 ID

    public String sendUserName; //赠送人的Name
    public int count; //赠送的礼物数量
    public int allCore; //目前主播积分
    public int giftPoint; //礼物的积分

    public int getGiftPoint() {
        return giftPoint;
    }

    public void setGiftPoint(int giftPoint) {
        this.giftPoint = giftPoint;
    }

    public int getAllCore() {
        return allCore;
    }

    public void setAllCore(int allCore) {
        this.allCore = allCore;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGiftUserImagUrl() {
        return giftUserImagUrl;
    }

    public void setGiftUserImagUrl(String giftUserImagUrl) {
        this.giftUserImagUrl = giftUserImagUrl;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getAnchorID() {
        return anchorID;
    }

    public void setAnchorID(String anchorID) {
        this.anchorID = anchorID;
    }

    /**
     * The text covers the six string fields and count only; sendUserName, allCore and giftPoint do
     * not appear, so the log line in SmallGift.setGiftData will not show them.
     */
    @Override
    public String toString() {
        return "SendGiftBean{" +
                "giftID='" + giftID + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftImageUrl='" + giftImageUrl + '\'' +
                ", giftUserImagUrl='" + giftUserImagUrl + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", anchorID='" + anchorID + '\'' +
                ", count=" + count +
                '}';
    }
}
