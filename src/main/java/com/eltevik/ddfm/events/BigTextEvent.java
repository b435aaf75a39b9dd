/*
 * Event object carrying a single boolean flag set at construction.
 */
package com.eltevik.ddfm.events;

public class BigTextEvent {
    public boolean isBigText;

    public BigTextEvent(boolean isBigText) {
        this.isBigText = isBigText;
    }
}
