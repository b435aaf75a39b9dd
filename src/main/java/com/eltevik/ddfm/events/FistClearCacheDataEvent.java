/*
 * Event object carrying one boolean flag about clearing cached data.
 */
package com.eltevik.ddfm.events;

public class FistClearCacheDataEvent {

    public boolean isClearCacheData;

    public FistClearCacheDataEvent(boolean isClearCacheData) {
        this.isClearCacheData = isClearCacheData;
    }
}
