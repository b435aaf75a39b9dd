/* Stand-in for DKVideoPlayer's ControlWrapper (not served by a registry here): only the members this app calls. */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/** What a control component may do: the player's and the controller's operations in one place. */
public class ControlWrapper {
    /**
     * Forwards each call to the VideoView or to the BaseVideoController given at construction.
     * togglePlay chooses by state: it pauses while playing, resumes when paused, replays from the
     * start when playback has completed, and otherwise starts. The no-argument toggleFullScreen
     * finds the Activity by unwrapping the controller's Context and skips the orientation change
     * when it finds none.
     */
    private final VideoView<?> mPlayer;
    private final BaseVideoController mController;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else if (mPlayer.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            mPlayer.resume();
        } else if (mPlayer.getCurrentPlayState() == VideoView.STATE_PLAYBACK_COMPLETED) {
            mPlayer.replay(true);
        } else {
            mPlayer.start();
        }
    }

    public void replay(boolean resetPosition) {
        mPlayer.replay(resetPosition);
    }

    public void seekTo(long pos) {
        mPlayer.seekTo(pos);
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void startFullScreen() {
        mPlayer.startFullScreen();
    }

    public void stopFullScreen() {
        mPlayer.stopFullScreen();
    }

    /** Full screen in landscape, back to portrait on leaving it. */
    public void toggleFullScreen(Activity activity) {
        if (isFullScreen()) {
            if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            stopFullScreen();
        } else {
            if (activity != null) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startFullScreen();
        }
    }

    public void toggleFullScreen() {
        toggleFullScreen(PlayerUtils.scanForActivity(mController.getContext()));
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public boolean isLocked() {
        return mController.isLocked();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public boolean hasCutout() {
        return mController.hasCutout();
    }

    public int getCutoutHeight() {
        return mController.getCutoutHeight();
    }
}
