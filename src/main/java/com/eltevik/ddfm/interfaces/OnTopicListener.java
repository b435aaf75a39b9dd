package com.eltevik.ddfm.interfaces;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.ddfm.bean.TopicEntity;

/**
 * Audio playback callbacks for topic items. onAudioPlay hands over the row's views so the listener
 * can update them directly.
 */
public interface OnTopicListener {

    /**
     * 音频点击事件
     *
     * @param position         第几个播放的
     * @param audioCommonImg   点击的播放按钮
     * @param audioView        音频的播放部分
     * @param audioTime        音频播放的时间？
     * @param isRePlay         正在播放的是否和打开的一致
     * @param topicCommentEntity
     */
    public void onAudioPlay(int position, ImageView audioCommonImg, RelativeLayout audioView, TextView audioTime, boolean isRePlay, TopicEntity topicCommentEntity);

    public void onAudioStop();
}
