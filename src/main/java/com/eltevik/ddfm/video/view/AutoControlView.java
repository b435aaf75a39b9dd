/*
 * Overlay control component for the dueeeke video player that shows the remaining play time and,
 * once playback completes, a replay/share bar. Taps on the whole overlay, on replay and on share
 * are forwarded to an optional autoControlListener given through setListener. The player hands
 * over its ControlWrapper through attach, and that must happen before a PLAYING state arrives,
 * because that branch calls startProgress on it. The progress updates that follow rewrite the
 * remaining-time text.
 */
package com.eltevik.ddfm.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.pansoft.dingdongfm3.R;

public class AutoControlView extends FrameLayout implements IControlComponent,View.OnClickListener{
    public ControlWrapper mControlWrapper;
    public LinearLayout mLlReplay;
    public final TextView mRemainingTime;

    public AutoControlView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.auto_control_view, this, true);
        mRemainingTime = findViewById(R.id.tv_remaining_time);
        mLlReplay = findViewById(R.id.ll_replay);
        // The replay/share bar stays hidden until the PLAYBACK_COMPLETED state makes it visible.
        mLlReplay.setVisibility(GONE);
        TextView replay = findViewById(R.id.tv_replay);
        TextView share = findViewById(R.id.tv_share);
        replay.setOnClickListener(v -> {
            // The bar is hidden before the listener restarts playback, so it does not stay over
            // the replayed video.
            mLlReplay.setVisibility(GONE);
            if (mListener!=null){
                mListener.videoReplay();
            }
        });

        share.setOnClickListener(v -> {
            if (mListener!=null){
                mListener.videoShare();
            }
        });
        // The whole overlay is clickable, so a tap that misses both buttons reaches onClick below.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (mListener!=null){
            mListener.onAutoClick();
        }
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
            case VideoView.STATE_ERROR:
                break;
            case VideoView.STATE_IDLE:
                break;
            case VideoView.STATE_PREPARING:

                break;
            case VideoView.STATE_PREPARED:

                break;
            case VideoView.STATE_PLAYING:


                // Starts the wrapper's progress updates, which arrive in setProgress below;
                // mControlWrapper must already be attached here.
                mControlWrapper.startProgress();

                break;
            case VideoView.STATE_PAUSED:
                break;
            case VideoView.STATE_BUFFERING:
                break;
            case VideoView.STATE_BUFFERED:

                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mLlReplay.setVisibility(VISIBLE);

                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // Shows time left rather than time played. For example, duration 60000 ms and position
        // 15000 ms give 45000 ms, formatted as a clock string.
        mRemainingTime.setText(PlayerUtils.stringForTime(duration - position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * Null until setListener is called; every callback checks for null, so with no listener the
     * clicks do nothing.
     */
    public autoControlListener mListener;

    public void setListener(autoControlListener listener) {
        mListener = listener;
    }

    public interface autoControlListener {
        void videoReplay();
        void videoShare();
        void onAutoClick();
    }
}
