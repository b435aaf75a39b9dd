package com.eltevik.ddfm.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.video.view.AutoControlView;

/**
 * Plain controls for a video preview on the in-tree AutoControlView (time left, replay bar when
 * done): tap to play or pause (a play mark shows while paused) and a bottom seek bar.
 */
public class ShortVideoCommonControlView extends AutoControlView {
    public final ImageView mPlayMark;
    public final SeekBar mSeekBar;
    public boolean mTracking;

    public ShortVideoCommonControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoCommonControlView(@NonNull Context context, AttributeSet attrs) {
        super(context);
        if (attrs != null) setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
        int dp = (int) getResources().getDisplayMetrics().density;
        mPlayMark = new ImageView(context);
        mPlayMark.setImageResource(android.R.drawable.ic_media_play);
        mPlayMark.setVisibility(GONE);
        addView(mPlayMark, new LayoutParams(64 * dp, 64 * dp, Gravity.CENTER));
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(-1, -2, Gravity.BOTTOM));
        setListener(new autoControlListener() {
            @Override
            public void videoReplay() {
                mControlWrapper.replay(true);
            }

            @Override
            public void videoShare() {
                // A preview of one's own recording has nothing to share yet.
            }

            @Override
            public void onAutoClick() {
                if (mControlWrapper != null) mControlWrapper.togglePlay();
            }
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
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) {
            mPlayMark.setVisibility(GONE);
        } else if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            mPlayMark.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_IDLE) {
            mSeekBar.setProgress(0);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mTracking) {
            return;
        }
        super.setProgress(duration, position);
        mSeekBar.setMax(Math.max(duration, 1));
        mSeekBar.setProgress(position);
    }
}
