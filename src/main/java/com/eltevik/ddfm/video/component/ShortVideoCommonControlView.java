/*
 * Adds a seek bar along the bottom of the ShortVideoView overlay. The player's progress updates
 * move the bar unless the user is dragging it, and letting go seeks to the matching share of the
 * duration. Completion shows the play mark, and the idle state resets the bar.
 */
package com.eltevik.ddfm.video.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Plain controls for a video preview: ShortVideoView's taps, replay bar and play mark (it has no
 * cover, and no share button beside it, so share does nothing), plus a bottom seek bar.
 */
public class ShortVideoCommonControlView extends ShortVideoView {
    public final SeekBar mSeekBar;
    /**
     * True while the finger holds the thumb; setProgress then skips updates so the thumb is not
     * pulled back under the finger.
     */
    public boolean mTracking;

    public ShortVideoCommonControlView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoCommonControlView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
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
                    // setProgress sets max to the duration, so progress is in milliseconds;
                    // example: duration 60000, max 60000, progress 15000 seeks to 15000. Math.max
                    // guards a zero max.
                    mControlWrapper.seekTo(mControlWrapper.getDuration() * seekBar.getProgress() / Math.max(1, seekBar.getMax()));
                }
            }
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Comes on top of the parent's state handling, so a finished video shows the play mark as
        // a replay hint.
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED && mPlayMark != null) {
            mPlayMark.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_IDLE) {
            // The bar starts empty when the player is reset.
            mSeekBar.setProgress(0);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mTracking) {
            return;
        }
        super.setProgress(duration, position);
        // A max of at least 1 keeps the bar valid while the duration is still 0 before the video
        // is prepared.
        mSeekBar.setMax(Math.max(duration, 1));
        mSeekBar.setProgress(position);
    }
}
