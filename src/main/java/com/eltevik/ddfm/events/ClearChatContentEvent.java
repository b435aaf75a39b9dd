/*
 * Event object holding one boolean flag, set at construction and publicly writable.
 */
package com.eltevik.ddfm.events;

public class ClearChatContentEvent {

    public boolean isClearChatContent;

    public ClearChatContentEvent(boolean isClearChatContent) {
        this.isClearChatContent = isClearChatContent;
    }
}
