package com.eltevik.ddfm.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Plain controls for a video preview: tap to play or pause (a play mark shows while paused) and a
 * bottom seek bar with the played and total time.
 */
public class ShortVideoCommonControlView extends FrameLayout implements IControlComponent {
    public ControlWrapper mControlWrapper;
    public final ImageView mPlayMark;
    public final SeekBar mSeekBar;
    public final TextView mTime;
    public boolean mTracking;

    public ShortVideoCommonControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoCommonControlView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        mPlayMark = new ImageView(context);
        mPlayMark.setImageResource(android.R.drawable.ic_media_play);
        mPlayMark.setVisibility(GONE);
        addView(mPlayMark, new LayoutParams(64 * dp, 64 * dp, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(12 * dp, 0, 12 * dp, 12 * dp);
        mSeekBar = new SeekBar(context);
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, -2, 1));
        mTime = new TextView(context);
        mTime.setTextColor(0xFFFFFFFF);
        bar.addView(mTime);
        addView(bar, new LayoutParams(-1, -2, Gravity.BOTTOM));
        setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                if (mControlWrapper != null) {
                    mControlWrapper.seekTo(mControlWrapper.getDuration() * seekBar.getProgress() / Math.max(1, seekBar.getMax()));
                }
            }
        });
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
            case VideoView.STATE_PLAYING:
                mPlayMark.setVisibility(GONE);
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mPlayMark.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_IDLE:
                mSeekBar.setProgress(0);
                mTime.setText("");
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
        if (mTracking) {
            return;
        }
        mSeekBar.setMax(Math.max(duration, 1));
        mSeekBar.setProgress(position);
        mTime.setText(PlayerUtils.stringForTime(position) + "/" + PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
