/*
 * Event object carrying one boolean refresh flag, set at construction.
 */
package com.eltevik.ddfm.events;

public class TopicRefreshEvent {

    public boolean isRefresh;

    public TopicRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
