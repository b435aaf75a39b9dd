/*
 * Event object carrying one int value, stored in mStore.
 */
package com.eltevik.ddfm.events;

public class UserCenterStoreEvent {
    public int mStore;

    public UserCenterStoreEvent(int mStore) {
        this.mStore = mStore;
    }
}
