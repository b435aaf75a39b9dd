/*
 * List-row model built in full by its constructor. Title, text and icon never change after that.
 * Only the unread count can change later, through setMessageNum, so a row's badge can be updated
 * while the rest of the entry stays as built.
 */
package com.eltevik.ddfm.bean;

/**
 * One entry of the message center list: title, newest message, icon resource and unread count.
 */
public class MessCenterBean {
    public String title;
    public String dec;
    public int img;
    public int messageNum;

    public MessCenterBean(String title, String dec, int img, int messageNum) {
        this.title = title;
        this.dec = dec;
        this.img = img;
        this.messageNum = messageNum;
    }

    public String getTitle() {
        return title;
    }

    public String getDec() {
        return dec;
    }

    public int getImg() {
        return img;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
