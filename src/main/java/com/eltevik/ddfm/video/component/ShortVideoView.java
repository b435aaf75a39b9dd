package com.eltevik.ddfm.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.pansoft.dingdongfm3.R;

/**
 * Page overlay of a short video (its layout children: cover iv_thumb, author, buttons). The cover
 * shows until the video plays, a play mark shows while paused, and a tap on the page toggles play.
 */
public class ShortVideoView extends FrameLayout implements IControlComponent {
    public ControlWrapper mControlWrapper;
    public ImageView mThumb;
    public ImageView mPlayMark;

    public ShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mThumb = findViewById(R.id.iv_thumb);
        mPlayMark = new ImageView(getContext());
        mPlayMark.setImageResource(android.R.drawable.ic_media_play);
        mPlayMark.setVisibility(GONE);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mPlayMark, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                if (mThumb != null) mThumb.setVisibility(VISIBLE);
                if (mPlayMark != null) mPlayMark.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                if (mThumb != null) mThumb.setVisibility(GONE);
                if (mPlayMark != null) mPlayMark.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                if (mPlayMark != null) mPlayMark.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
