/*
 * Event object carrying one boolean flag about the connection state.
 */
package com.eltevik.ddfm.events;

public class NetStateEvent {

    public boolean is4GConnectState;

    public NetStateEvent(boolean is4GConnectState) {
        this.is4GConnectState = is4GConnectState;
    }
}
