/*
 * Gson maps the message JSON onto these fields, and the getters return them as read.
 */
package com.eltevik.ddfm.activities.gifts;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON of a gift message sent through IM (a SendGiftBean, see ChatMessageInfoUtil): the gift
 * (id, name, icon), how many, the host it was sent to, and the sender's name and avatar.
 */
public class TIMCustomMsgBean {
    /**
     * SerializedName keys must match the sender's JSON exactly, spelling included; a key that
     * doesn't match leaves its field null or 0.
     */
    @SerializedName("giftID")
    public String giftId;
    /**
     * Has no annotation, so the JSON key is the field name giftName itself.
     */
    public String giftName;
    @SerializedName("giftImageUrl")
    public String giftIcon;
    @SerializedName("count")
    public int sendCount;
    @SerializedName("anchorName")
    public String hostName;
    @SerializedName("sendUserName")
    public String userName;
    @SerializedName("giftUserImagUrl")
    public String userIcon;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getSendCount() {
        return sendCount;
    }

    public String getHostName() {
        return hostName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
