/*
 * A play/pause control that creates and drives its own player and shows the player's play-state
 * callbacks as icons. Once a second it polls the playback position to fill an optional progress
 * bar and two time labels. setUrl feeds the player, and setUpProgressBar supplies the bar and
 * labels; until then, updates skip them. A click picks start, pause or replay from the player's
 * current state. toStart carries the user's wish to play, so a paused callback that arrives after
 * a click resumes playback instead of showing the paused icon.
 */
package com.eltevik.ddfm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.SongUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;

import java8.util.Optional;

/**
 * Play/pause button that owns its own VideoView. It mirrors player states into currentState (0
 * initial, 1 playing, 2 paused, 3 loading, 4 error, 5 completed) and drives an
 * optional progress bar and two time labels.
 */
public class SoundPlayButton extends FrameLayout implements View.OnClickListener {
    public ImageView mainImageView;  //按钮本身
    public ImageView angleImageView;
    public Animation circleAnim;  //画圈角度变化
    public Handler mHandler;
    public VideoView mVideoView;//播放控制器
    public long position;//当前播放进度
    public long duration;//音频总时长
    public String mRightStr;//格式化后的总时长
    /**
     * view 的状态（当前视频的播放状态）
     */
    public int currentState = 0;
    /**
     * 加载状态的图片
     */
    public int loadingRes = R.mipmap.sound_play_loading;
    /**
     * 播放状态的图片
     */
    public int playingRes = R.mipmap.sound_control_pause;
    /**
     * 暂停状态时的图片
     */
    public int pauseingRes = R.mipmap.sound_control_play;
    /**
     * 圈圈
     */
    public int loadingResAngle = R.mipmap.sound_play_btn;
    public String path = "";
    public SoundProgressBar progressBar;
    public TextView mLeftTv;
    public TextView mRightTv;
    /**
     * Set by a click and cleared on explicit pause, completion, error and finished buffering; it
     * is read in the paused callback.
     */
    public boolean toStart = false;
    /**
     * Re-armed on each start from a click; the first poll after that which reads a position of at
     * least 1000 is dropped without touching the UI.
     */
    public boolean firstPosition = true;

    public SoundPlayButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setUpProgressBar(SoundProgressBar progressBar, TextView mLeftTv, TextView mRightTv) {
        this.progressBar = progressBar;
        this.mLeftTv = mLeftTv;
        this.mRightTv = mRightTv;
    }

    public final void init() {
        mainImageView = new ImageView(getContext());
        mainImageView.setImageResource(pauseingRes);
        addView(mainImageView, getparams());
        angleImageView = new ImageView(getContext());
        angleImageView.setImageResource(loadingResAngle);
        addView(angleImageView, getparams());

        circleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        // The player is created once here and never replaced, so every other method works on this
        // instance.
        mVideoView = new VideoView<>(getContext());
        initVideoPlayer();
        setOnClickListener(this);
    }




    public VideoView getVideoPlayer() {
        return mVideoView;
    }


    public void setUrl(String url) {
        path = url;
        mVideoView.setUrl(url);
    }

    @SuppressLint("HandlerLeak")
    public void startProgress() {
        if (null == mHandler) {
            // Each message updates progress and schedules the next one a second later, forming a
            // loop that runs until its messages are removed.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    updateProgress();
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                    super.handleMessage(msg);
                }
            };
        }

        // Clearing queued messages first keeps a repeated call from starting a second loop
        // alongside the first.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }


    /**
     * 暂停进度跟新
     */
    public void pauseProgress() {
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 视频进度轮询同步
     */
    public void updateProgress() {
        position = mVideoView.getCurrentPosition();
        duration = mVideoView.getDuration();

        // Either way the flag is cleared, so each start affects at most one poll. For example,
        // when resuming at 30000 the first tick returns early and the labels update one second
        // later.
        if (position >= 1000 && firstPosition) {
            firstPosition = false;
            return;
        }

        if (firstPosition) {
            firstPosition = false;
        }

        mRightStr = SongUtils.getDuration1(duration);
        // Clamping keeps both the label and the bar from running past the total.
        if (position > duration) position = duration;
        LogUtils.e("地点 : " + position + "  格式化后 :" + SongUtils.getDuration1(position) + "总时长：" + duration);
        // 当前播放位置
        int progress = 0;
        if (progressBar != null) {
            // Percent played: position 45000 of duration 180000 gives 0.25 * 100 = 25, then held
            // to 0..100. A zero duration gives NaN, which the int cast turns into 0.
            progress = (int) (((position * 1f / duration * 1.0f)) * 100);
            progress = Math.max(0, progress);
            progress = Math.min(progress, 100);
            progressBar.setProgress(progress);
        }
        setLeftData(SongUtils.getDuration1(position));
        if (mRightTv != null)
            mRightTv.setText(mRightStr);
    }

    /**
     * Dropping the handler as well means the next startProgress builds a fresh one.
     */
    public void cancelUpdateProgressTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    public void pause() {
        // Clearing the wish to play first stops the paused callback from restarting playback.
        toStart = false;
        mVideoView.pause();
    }

    public final void initVideoPlayer() {
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                Log.i("SoundPlayButton", "onPlayStateChanged: " + playState);
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        break;
                    // Prepared and playing both restart the one-second poll and show the pause
                    // icon.
                    case VideoView.STATE_PREPARED:// 初始化好了
                    case VideoView.STATE_PLAYING:
                        startProgress();
                        currentState = 1;
                        changeUI();
                        break;
                    case VideoView.STATE_PREPARING:
                    case VideoView.STATE_BUFFERING:
                        currentState = 3;
                        changeUI();
                        break;
                    case VideoView.STATE_BUFFERED:// 缓冲完毕
                        toStart = false;
                        // Once buffering ends, the icon follows whether the player is actually
                        // running.
                        currentState = mVideoView.isPlaying() ? 1 : 2;
                        changeUI();
                        break;
                    case VideoView.STATE_PAUSED:
                        // A pause seen while the user still wants playback is treated as passing:
                        // the player is started again and the UI is left unchanged.
                        if (toStart) {
                            mVideoView.start();
                            return;
                        }
                        currentState = 2;
                        changeUI();
                        // Polling stops, but one last update shows the position where playback
                        // paused.
                        pauseProgress();
                        updateProgress();
                        break;
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        toStart = false;
                        cancelUpdateProgressTimer();
                        currentState = 5;
                        changeUI();
                        // Completion forces a full bar and copies the total into the elapsed
                        // label, because the poll has just been cancelled.
                        Optional.ofNullable(progressBar).ifPresent(bar -> bar.setProgress(100));
                        setLeftData(mRightStr);
                        break;
                    case VideoView.STATE_ERROR:
                        toStart = false;
                        cancelUpdateProgressTimer();
                        ToastUtils.showCustomeShortToast("播放失败!");
                        currentState = 4;
                        changeUI();
                        break;
                }
            }
        });
    }

    /**
     * The labels are optional until setUpProgressBar supplies them.
     */
    private void setLeftData(String longTime) {
        if (mLeftTv != null)
            mLeftTv.setText(longTime);
    }

    //设置参数-最终还是简单点，都放在屏幕的正中间
    @NonNull
    private LayoutParams getparams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Lets callers force one of the state codes from the class comment and redraw at once.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
        changeUI();
    }

    public final void changeUI() {
        // Each redraw starts by stopping the spin and hiding the ring, so only the loading state
        // shows them.
        mainImageView.clearAnimation();
        hiddenAngle();
        switch (currentState) {
            case 1:
                setBackgroundDrawable(null);
                mainImageView.setImageResource(playingRes);
                break;
            // The initial state keeps whatever background is set, unlike the other states, which
            // clear it.
            case 0:
                mainImageView.setImageResource(pauseingRes);
                break;
            case 2:
            case 4:
            case 5:
                setBackgroundDrawable(null);
                mainImageView.setImageResource(pauseingRes);
                break;
            case 3:
                // 显示小圈圈
                angleImageView.setVisibility(View.VISIBLE);
                mainImageView.setImageResource(loadingRes);
                mainImageView.startAnimation(circleAnim);
                break;
        }
    }

    /**
     * 隐藏小圈圈
     */
    public final void hiddenAngle() {
        angleImageView.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The wish to play is recorded before the switch, and the branches that pause clear it
        // again.
        if (!toStart) {
            toStart = true;
        }
        int currentPlayState = mVideoView.getCurrentPlayState();
        Log.i("SoundPlayButton", "onClick: currentPlayState : " + currentPlayState);
        // States without a branch, such as preparing or buffering, leave the player alone, so the
        // click only sets toStart.
        switch (currentPlayState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Error and completion start over through replay.
                mVideoView.replay(true);
                break;
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_PLAYING:
                toStart = false;
                mVideoView.pause();
                break;
            case VideoView.STATE_PAUSED:
                // Each start re-arms firstPosition for the poll that follows.
                firstPosition = true;
                mVideoView.start();
                break;
            case VideoView.STATE_IDLE:
                firstPosition = true;
                mVideoView.start();
                break;
            case VideoView.STATE_BUFFERED:
                // After buffering, the click toggles based on whether the player is running.
                if (mVideoView.isPlaying()) {
                    toStart = false;
                    mVideoView.pause();
                } else {
                    firstPosition = true;
                    mVideoView.start();
                }
                break;
        }
    }
}
