/*
 * Wraps a single SendGiftBean so it can be passed around as one event object.
 */
package com.eltevik.ddfm.activities.gifts;

/**
 * 赠送的参数
 */

public class SendGiftDataEvent {
    public SendGiftBean sendGiftBean;   //赠送的礼物数据

    public SendGiftDataEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }


}
