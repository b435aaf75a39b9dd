/*
 * Carries two int positions, an ImageView and a playing flag as one mutable value object. Its
 * fields are public and also have getters and setters, so any holder of the event can read or
 * change them.
 */
package com.eltevik.ddfm.bean;

import android.widget.ImageView;

/**
 * 栏目播放事件
 */
public class ColumnPlayEvent {
    public int outPosition;
    public int inPosition;
    public ImageView showView;
    public boolean playing;

    /**
     * Stores the arguments as given, with no range or null checks on the positions or the view.
     */
    public ColumnPlayEvent(int outPosition, int inPosition, ImageView showView,boolean playing) {
        this.outPosition = outPosition;
        this.inPosition = inPosition;
        this.showView = showView;
        this.playing = playing;
    }

    public int getOutPosition() {
        return outPosition;
    }

    public void setOutPosition(int outPosition) {
        this.outPosition = outPosition;
    }

    public int getInPosition() {
        return inPosition;
    }

    public void setInPosition(int inPosition) {
        this.inPosition = inPosition;
    }

    public ImageView getShowView() {
        return showView;
    }

    public void setShowView(ImageView showView) {
        this.showView = showView;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
