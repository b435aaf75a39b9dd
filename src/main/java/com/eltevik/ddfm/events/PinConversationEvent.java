/*
 * Event object carrying one boolean flag about updating conversations.
 */
package com.eltevik.ddfm.events;

public class PinConversationEvent {

    public boolean updateConversation;

    public PinConversationEvent(boolean updateConversation) {
        this.updateConversation = updateConversation;
    }
}
