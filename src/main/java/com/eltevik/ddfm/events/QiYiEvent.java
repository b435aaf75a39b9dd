/*
 * Event object carrying one int type code, set at construction.
 */
package com.eltevik.ddfm.events;

public class QiYiEvent {
    public int qiyiType;

    public QiYiEvent(int qiyiType) {
        this.qiyiType = qiyiType;
    }
}
