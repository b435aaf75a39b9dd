/*
 * Process-wide singleton Observable, created lazily with double-checked locking; the volatile
 * field lets threads that skip the lock still see a fully built instance.
 */
package com.eltevik.ddfm.observable;

import java.util.Observable;

/**
 * App-wide observable for chat messages; observers (chat screens) register with addObserver.
 */
public class MessageEvent extends Observable {
    public static volatile MessageEvent instance;

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }
}
