/*
 * Event object carrying a single int tab type code.
 */
package com.eltevik.ddfm.events;

public class HomeTabEvent {
    public int homeTabType;

    public HomeTabEvent(int homeTabType) {
        this.homeTabType = homeTabType;
    }
}
