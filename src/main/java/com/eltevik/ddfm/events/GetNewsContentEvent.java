/*
 * Event object carrying one text string, stored as given, null included.
 */
package com.eltevik.ddfm.events;

public class GetNewsContentEvent {

    public String text;

    public GetNewsContentEvent(String text) {
        this.text = text;
    }
}
