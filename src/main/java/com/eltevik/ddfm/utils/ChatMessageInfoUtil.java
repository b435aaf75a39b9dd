/*
 * Thin factories over the Tencent IM message manager for the text, mention, image and gift
 * messages the chat sends; each returns a message that has not been sent yet.
 */
package com.eltevik.ddfm.utils;

import com.eltevik.ddfm.activities.gifts.SendGiftBean;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the IM messages the chat screens send.
 */
public class ChatMessageInfoUtil {
    public static V2TIMMessage buildTextMessage(String text) {
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }

    /** A text sent as a mention message (the names are in the text itself). */
    public static V2TIMMessage buildTextAtMessage(String text) {
        // An empty list, so no user is passed as mentioned.
        List<String> atUsers = new ArrayList<>();
        return V2TIMManager.getMessageManager().createTextAtMessage(text, atUsers);
    }

    public static V2TIMMessage buildImageMessage(String imagePath) {
        return V2TIMManager.getMessageManager().createImageMessage(imagePath);
    }

    /** A gift as a custom message: the gift as JSON, extension "chat_gift" (read by PerLetterUtils). */
    public static V2TIMMessage buildCustomMessage(SendGiftBean gift) {
        // The gift is serialized with Gson and sent as UTF-8 bytes. "[礼物]" goes in as the message
        // description and "chat_gift" as the extension bytes.
        byte[] data = new Gson().toJson(gift).getBytes(StandardCharsets.UTF_8);
        return V2TIMManager.getMessageManager().createCustomMessage(data, "[礼物]", "chat_gift".getBytes(StandardCharsets.UTF_8));
    }
}
