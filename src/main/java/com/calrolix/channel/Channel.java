/*
 * Immutable value object that ChannelView builds its grids from, reading only the channel name for
 * display.
 */
package com.calrolix.channel;

/**
 * One channel of a ChannelView: its title and its index in the list it came from.
 */
public class Channel {
    private final String channelName;
    /**
     * Set once in the constructor and never updated, so it does not follow moves made in
     * ChannelView.
     */
    private final int index;

    public Channel(String channelName, int index) {
        this.channelName = channelName;
        this.index = index;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIndex() {
        return index;
    }
}
