/*
 * Read-only holder of one winner's row; nickName stays null and amount 0 until parsed data fills
 * them.
 */
package com.eltevik.ddfm.bean;

/**
 * One winner of a lucky bag: nickname and amount won.
 */
public class LuckyBagGrabResultBean {
    public String nickName;
    public int amount;

    public String getNickName() {
        return nickName;
    }

    public int getAmount() {
        return amount;
    }
}
