/*
 * Callback contract for views that track playback: full refresh, progress and buffer updates,
 * program list changes, the current title, and the start and end of buffering.
 */
package com.eltevik.ddfm.mediaplayer;

/**
 * A screen or view that follows the player: PansoftAudioServiceController calls every registered
 * one when the service reports a change.
 */
public interface IAudioPlayer {

    /**
     * 更新视图
     */
    void update();

    /**
     * 更新进度条
     */
    void updateProgress();

    void updateBuffer(int percent);

    /**
     * 列表切换
     */
    void programChange();

    /**
     * 播放标题
     */
    void playing(String title);

    /**
     * 开始缓冲
     */
    void BufferUpdateStart();

    /**
     * 缓冲结束
     */
    void BufferUpdateEnd();
}
