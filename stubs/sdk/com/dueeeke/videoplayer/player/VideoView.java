/* Stand-in for DKVideoPlayer's VideoView (not served by a registry here): only the members this app calls.
 * A FrameLayout that plays its url through android.media.MediaPlayer on a render view (TextureRenderView unless a
 * RenderViewFactory is set), keeps the play state (STATE_*), position, duration, looping and mute, and tells its
 * controller and OnStateChangeListeners of every change. Full screen moves the picture into the activity's content
 * view. The P parameter only keeps the callers' generic use; the player is always the platform one. */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    protected final FrameLayout mPlayerContainer;
    protected AndroidMediaPlayer mPlayer;
    protected IRenderView mRenderView;
    protected RenderViewFactory mRenderViewFactory;
    protected BaseVideoController mVideoController;
    protected ProgressManager mProgressManager;
    protected final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();
    protected String mUrl;
    protected long mCurrentPosition;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentScreenScaleType = SCREEN_SCALE_DEFAULT;
    protected boolean mIsLooping, mIsMute, mIsFullScreen;
    protected boolean mEnableAudioFocus = true;
    /**
     * Only losing focus pauses here, while the library's focus helper also ducks the volume and
     * resumes play when focus comes back.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = change -> {
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) pause();
    };

    public VideoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(0xFF000000);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void start() {
        // Here STATE_START_ABORT comes only from a missing url, while the library also enters it
        // when it shows a mobile network warning instead of playing.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_START_ABORT) {
            if (mUrl == null || mUrl.isEmpty()) {
                setPlayState(STATE_START_ABORT);
                return;
            }
            mCurrentPosition = mProgressManager != null ? mProgressManager.getSavedProgress(mUrl) : 0;
            openMedia();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    /** Plays the url again from the start, or from where it stopped, without going through STATE_IDLE. */
    public void replay(boolean resetPosition) {
        if (resetPosition) mCurrentPosition = 0;
        releaseMedia();
        openMedia();
    }

    private void openMedia() {
        mPlayer = new AndroidMediaPlayer();
        MediaPlayer mp = mPlayer.mediaPlayer;
        mp.setOnPreparedListener(p -> onPrepared());
        mp.setOnCompletionListener(p -> onCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setPlayState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setPlayState(STATE_BUFFERED);
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (mRenderView != null) mRenderView.setVideoSize(width, height);
        });
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        mRenderView = mRenderViewFactory != null ? mRenderViewFactory.createRenderView(getContext())
                : new TextureRenderView(getContext());
        mRenderView.attachToPlayer(mPlayer);
        mRenderView.setScaleType(mCurrentScreenScaleType);
        mPlayerContainer.addView(mRenderView.getView(), 0, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        try {
            mp.setDataSource(getContext(), Uri.parse(mUrl));
            mp.setLooping(mIsLooping);
            float volume = mIsMute ? 0f : 1f;
            mp.setVolume(volume, volume);
            mp.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    private void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) mPlayer.mediaPlayer.seekTo((int) mCurrentPosition);
        startInPlaybackState();
    }

    private void onCompletion() {
        setKeepScreenOn(false);
        mCurrentPosition = 0;
        if (mProgressManager != null) mProgressManager.saveProgress(mUrl, 0);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    private void startInPlaybackState() {
        if (mEnableAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mPlayer.mediaPlayer.start();
        setKeepScreenOn(true);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (isInPlaybackState() && mPlayer.mediaPlayer.isPlaying()) {
            mPlayer.mediaPlayer.pause();
            saveProgress();
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mPlayer.mediaPlayer.isPlaying()) {
            startInPlaybackState();
        }
    }

    public void release() {
        if (mCurrentPlayState == STATE_IDLE) return;
        if (mCurrentPlayState != STATE_PLAYBACK_COMPLETED) saveProgress();
        releaseMedia();
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        if (mEnableAudioFocus) {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) am.abandonAudioFocus(mFocusListener);
        }
        setKeepScreenOn(false);
        mCurrentPosition = 0;
        setPlayState(STATE_IDLE);
    }

    private void releaseMedia() {
        if (mPlayer != null) {
            mPlayer.mediaPlayer.release();
            mPlayer = null;
        }
    }

    private void saveProgress() {
        if (mProgressManager != null && isInPlaybackState()) {
            mProgressManager.saveProgress(mUrl, getCurrentPosition());
        }
    }

    protected boolean isInPlaybackState() {
        return mPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING && mCurrentPlayState != STATE_START_ABORT
                && mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mPlayer.mediaPlayer.isPlaying();
    }

    public void seekTo(long pos) {
        if (isInPlaybackState()) mPlayer.mediaPlayer.seekTo((int) pos);
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) mCurrentPosition = mPlayer.mediaPlayer.getCurrentPosition();
        return mCurrentPosition;
    }

    public long getDuration() {
        return isInPlaybackState() ? mPlayer.mediaPlayer.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mPlayer != null) mPlayer.mediaPlayer.setLooping(looping);
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mPlayer.mediaPlayer.setVolume(volume, volume);
        }
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void setEnableAudioFocus(boolean enableAudioFocus) {
        mEnableAudioFocus = enableAudioFocus;
    }

    public void setProgressManager(@Nullable ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setScreenScaleType(int screenScaleType) {
        mCurrentScreenScaleType = screenScaleType;
        if (mRenderView != null) mRenderView.setScaleType(screenScaleType);
    }

    public void setVideoController(@Nullable BaseVideoController controller) {
        if (mVideoController != null) mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mIsFullScreen || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The system bars stay as they are here, and the picture goes into the content view, while
        // the library puts it in the decor view and hides the bars until full screen ends.
        removeView(mPlayerContainer);
        content.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!mIsFullScreen) return;
        ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /** True when the press was taken to leave full screen. */
    public boolean onBackPressed() {
        if (!mIsFullScreen) return false;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        stopFullScreen();
        return true;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
            l.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(int playerState) {
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
        for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
            l.onPlayerStateChanged(playerState);
        }
    }

    /** Replaces every listener with this one. */
    public void setOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.clear();
        mOnStateChangeListeners.add(listener);
    }

    public void addOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
