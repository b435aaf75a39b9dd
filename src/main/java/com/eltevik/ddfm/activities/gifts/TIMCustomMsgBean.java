package com.eltevik.ddfm.activities.gifts;

/**
 * The JSON of a gift message sent through IM: the gift (id, name, icon), how many, the host it
 * was sent to, and the sender's name and avatar.
 */
public class TIMCustomMsgBean {
    public String giftId;
    public String giftName;
    public String giftIcon;
    public int sendCount;
    public String hostName;
    public String userName;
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
