/*
 * Wraps the SDK's MediaView in a FrameLayout that records whether it is attached to a window and
 * when it last became detached, so a caller can judge how long it has been idle. release() removes
 * the inner media view from its parent and drops the reference.
 */
package com.jaldavan.sdk.adapter.gdt.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.MediaView;
import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.util.ADXiluViewUtil;

/**
 * 自定义媒体布局，可得知该组件生命周期状态
 */
public class CustomizeMediaView extends FrameLayout implements IBaseRelease {
    /**
     * Starts true because a new view is not yet attached.
     */
    private boolean detached = true;
    private long idleStartTime;
    private MediaView mediaView;

    public CustomizeMediaView(@NonNull Context context) {
        super(context);
        MediaView mediaView = new MediaView(context);
        this.mediaView = mediaView;
        addView(mediaView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // The idle time is zero until the first detach; it is updated on every detach and not
        // reset on attach.
        idleStartTime = System.currentTimeMillis();
    }

    @Override
    public void release() {
        ADXiluViewUtil.removeSelfFromParent(mediaView);
        // After release, getMediaView returns null.
        mediaView = null;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    /**
     * 是否处于析构状态
     */
    public boolean isDetached() {
        return detached;
    }

    /**
     * 获取视图闲置开始时间
     */
    public long getIdleTime() {
        return idleStartTime;
    }
}
