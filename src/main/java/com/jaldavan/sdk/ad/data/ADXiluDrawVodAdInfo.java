package com.jaldavan.sdk.ad.data;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jaldavan.sdk.ad.listener.ADXiluDrawVodVideoListener;

/**
 * Draw video ad: get its media view within rootView, render into parentView, and attach a video
 * playback listener.
 */
public interface ADXiluDrawVodAdInfo extends ADXiluAdInfo {
    /**
     * 获取渲染的View
     * @param rootView 配置广告渲染的容器View
     * @return 广告View
     */
    View getMediaView(@NonNull ViewGroup rootView);

    /**
     * 渲染单个广告
     */
    void render(@NonNull ViewGroup parentView);

    /**
     * 视频播放回调
     * @param listener 视频播放回调
     */
    void setVideoListener(ADXiluDrawVodVideoListener listener);
}
