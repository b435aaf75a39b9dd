/*
 * Event object carrying one chat string, stored as given.
 */
package com.eltevik.ddfm.events;

public class NoSendChatMessageEvent {

    public String chatString;

    public NoSendChatMessageEvent(String chatString) {
        this.chatString = chatString;
    }
}
