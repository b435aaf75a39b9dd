/* Stand-in for DKVideoPlayer's VodControlView (not served by a registry here): only the members this app calls.
 * The bottom bar shown with the controls: play/pause, played time, seek bar, total time and full screen. */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VodControlView extends BaseComponent implements SeekBar.OnSeekBarChangeListener {
    private final ImageView mPlayButton;
    private final TextView mCurrTime, mTotalTime;
    private final SeekBar mSeekBar;
    private boolean mDragging;

    public VodControlView(Context context) {
        super(context);
        setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        });
        bar.addView(mPlayButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mCurrTime = label("00:00");
        bar.addView(mCurrTime);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        bar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = label("00:00");
        bar.addView(mTotalTime);
        TextView fullScreen = label("⛶");
        fullScreen.setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.toggleFullScreen();
        });
        bar.addView(fullScreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The whole bar goes when the controls hide; the library keeps a thin bottom progress line
        // showing then.
        setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible && mControlWrapper != null) mControlWrapper.startProgress();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
                if (mControlWrapper != null) mControlWrapper.startProgress();
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                setVisibility(GONE);
                mSeekBar.setProgress(0);
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
            default:
                mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mDragging) return;
        mSeekBar.setMax(Math.max(duration, 1));
        mSeekBar.setProgress(position);
        mCurrTime.setText(PlayerUtils.stringForTime(position));
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) mCurrTime.setText(PlayerUtils.stringForTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only blocks setProgress; the library also stops the progress feed and the auto-hide
        // timer while dragging, so here the bar can hide mid-drag after the timeout.
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        if (mControlWrapper != null) mControlWrapper.seekTo(seekBar.getProgress());
    }
}
