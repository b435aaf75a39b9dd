/*
 * Event object carrying one boolean result flag set at construction.
 */
package com.eltevik.ddfm.events;

public class DuiBaEvent {

    public boolean isLoginDuiBaSuccess;

    public DuiBaEvent(boolean isLoginDuiBaSuccess) {
        this.isLoginDuiBaSuccess = isLoginDuiBaSuccess;
    }
}
