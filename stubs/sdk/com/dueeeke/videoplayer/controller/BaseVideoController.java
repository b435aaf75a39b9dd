/* Stand-in for DKVideoPlayer's BaseVideoController (not served by a registry here): only the members this app calls.
 * An overlay over the picture that passes each play/player state to its components, shows them on a tap (hiding
 * them again after 4 s of playing) and, once started, feeds them the position twice a second while playing.
 * setEnableOrientation only keeps the flag: no sensor turns the screen. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    protected ControlWrapper mControlWrapper;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected boolean mEnableOrientation;
    protected int mDefaultTimeout = 4000;
    private boolean mProgressRunning;

    private final Runnable mFadeOut = this::hide;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null || !mControlWrapper.isPlaying()) {
                mProgressRunning = false;
                return;
            }
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (IControlComponent component : mControlComponents.keySet()) {
                component.setProgress(duration, position);
            }
            postDelayed(this, 500);
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
    }

    protected abstract int getLayoutId();

    /** True asks before playing on a mobile network. */
    public boolean showNetWarning() {
        // Always false, so playback never stops for a mobile-network warning; the library checks
        // for a mobile network the user has not yet allowed.
        return false;
    }

    public void setMediaPlayer(VideoView<?> videoView) {
        mControlWrapper = new ControlWrapper(videoView, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /** A private component keeps its view where it is (e.g. in the page's layout) instead of going into the controller. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) component.attach(mControlWrapper);
        View view = component.getView();
        if (view != null && !isPrivate) addView(view, 0);
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                mIsLocked = false;
                hide();
                stopProgress();
                break;
            case VideoView.STATE_PLAYING:
                if (mShowing) startFadeOut();
                break;
            default:
                break;
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (!mShowing) {
            mShowing = true;
            notifyVisibility(true);
        }
        startFadeOut();
    }

    public void hide() {
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            notifyVisibility(false);
        }
    }

    private void notifyVisibility(boolean visible) {
        for (Map.Entry<IControlComponent, Boolean> entry : mControlComponents.entrySet()) {
            entry.getKey().onVisibilityChanged(visible, null);
        }
    }

    private void startFadeOut() {
        removeCallbacks(mFadeOut);
        if (mControlWrapper != null && mControlWrapper.isPlaying()) postDelayed(mFadeOut, mDefaultTimeout);
    }

    /**
     * Nothing here ever sets the lock, so this stays false; in the library the lock button sets
     * it.
     */
    public boolean isLocked() {
        return mIsLocked;
    }

    public void startProgress() {
        if (mProgressRunning) return;
        mProgressRunning = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        mProgressRunning = false;
        removeCallbacks(mShowProgress);
    }

    public boolean hasCutout() {
        // Always false, with a height of 0 below, so no component pads for a notch; the library
        // detects the display cutout.
        return false;
    }

    public int getCutoutHeight() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShowing) hide(); else show();
        }
        return true;
    }
}
