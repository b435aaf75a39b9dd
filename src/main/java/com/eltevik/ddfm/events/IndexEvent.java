/*
 * Event object pairing an int index with the fromPopWindow flag.
 */
package com.eltevik.ddfm.events;

public class IndexEvent {
    public int index;
    /**
     * This false initializer is always overwritten by the constructor.
     */
    public boolean fromPopWindow = false;

    public IndexEvent(int index, boolean fromPopWindow) {
        this.index = index;
        this.fromPopWindow = fromPopWindow;
    }
}
