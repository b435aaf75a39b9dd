/*
 * Event object carrying one boolean flag about cached data.
 */
package com.eltevik.ddfm.events;

public class SettingCacheDataEvent {

    public boolean isGetCacheData;

    public SettingCacheDataEvent(boolean isGetCacheData) {
        this.isGetCacheData = isGetCacheData;
    }
}
