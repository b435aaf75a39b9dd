/*
 * Wraps a SendGiftBean so it travels as one event object.
 */
package com.eltevik.ddfm.activities.gifts;

//接收直播间礼物消息
public class GetGiftDataEvent {
    public SendGiftBean sendGiftBean;

    public GetGiftDataEvent(SendGiftBean sendGiftBean) {
        this.sendGiftBean = sendGiftBean;
    }
}
