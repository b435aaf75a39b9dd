/*
 * Wraps one ExoPlayer that plays a single audio item from a list at a time. It tracks which list
 * position is current and reports play status and errors to one listener on the main thread.
 * getInstance lazily builds the shared instance and its player. playAudio either toggles the
 * current item or loads a new URL. The player's own callbacks clear the position when playback
 * ends or fails. release drops the static instance, so the next getInstance builds a new player.
 */
package com.eltevik.ddfm.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class AudioPlayerManager {
    /**
     * Lazily created by getInstance and cleared by release.
     */
    public static AudioPlayerManager instance;
    public SimpleExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public Context context;
    /**
     * List position of the loaded item, or -1 when nothing is loaded, playback has ended or an
     * error occurred.
     */
    public int currentPosition = -1;
    /**
     * Read only when the player is built, as its initial play-when-ready value.
     */
    public boolean shouldAutoPlay = true;
    public PlaybackListener playbackListener;

    public interface PlaybackListener {
        void onPlayStatusChanged(int position, boolean isPlaying);
        void onPlayError(int position, String error);
    }

    public AudioPlayerManager(Context context) {
        // The shared instance outlives its callers, so it keeps the application context rather
        // than the one passed in.
        this.context = context.getApplicationContext();
        initExoPlayer();
    }

    /**
     * Synchronized so that concurrent first calls build only one player. The context argument
     * matters only on the call that creates the instance.
     */
    public static synchronized AudioPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayerManager(context);
        }
        return instance;
    }

    public final void initExoPlayer() {
        trackSelector = new DefaultTrackSelector(context);
        exoPlayer = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();

        exoPlayer.setVolume(1f);
        exoPlayer.setPlayWhenReady(shouldAutoPlay);
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The end of a track clears the position and reports stopped. READY re-reports the
                // current position with the real play-when-ready state once buffering finishes.
                if (state == Player.STATE_ENDED) {
                    currentPosition = -1;
                    notifyPlayStatusChanged(-1, false);
                } else if (state == Player.STATE_READY) {
                    notifyPlayStatusChanged(currentPosition, exoPlayer.getPlayWhenReady());
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // The position is cleared before reporting, so errors from the player always carry
                // -1. Three known error codes map to specific messages and all others to a generic
                // one.
                currentPosition = -1;
                String errorMessage;
                int errorCode = error.errorCode;
                switch (errorCode) {
                    case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                        errorMessage = "网络连接失败";
                        break;
                    case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
                        errorMessage = "文件未找到";
                        break;
                    case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
                        errorMessage = "不支持的音频格式";
                        break;
                    default:
                        errorMessage = "播放错误";
                        break;
                }
                notifyPlayError(-1, errorMessage);
            }
        });
    }

    /**
     * Tapping the item that is already loaded toggles pause and resume instead of reloading.
     * Example: tapping position 3 twice first loads and plays it, then pauses it.
     */
    public void playAudio(String url, int position) {
        if (currentPosition == position && exoPlayer != null) {
            togglePlayPause();
            return;
        }

        try {
            MediaItem mediaItem = MediaItem.fromUri(url);
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            currentPosition = position;
            // Playing is reported right away, before buffering; the READY callback reports again
            // once audio is actually ready.
            notifyPlayStatusChanged(position, true);
        } catch (Exception e) {
            notifyPlayError(position, "文件加载失败");
            e.printStackTrace();
        }
    }

    public final void togglePlayPause() {
        if (exoPlayer != null) {
            boolean playWhenReady = exoPlayer.getPlayWhenReady();
            exoPlayer.setPlayWhenReady(!playWhenReady);
            notifyPlayStatusChanged(currentPosition, !playWhenReady);
        }
    }

    public void stopPlayback() {
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.setPlayWhenReady(false);
            currentPosition = -1;
            notifyPlayStatusChanged(-1, false);
        }
    }

    /**
     * True only for the current position when the player is ready and set to play, so an item that
     * is still buffering reports false.
     */
    public boolean isPlaying(int position) {
        return currentPosition == position &&
                exoPlayer != null &&
                exoPlayer.getPlayWhenReady() &&
                exoPlayer.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Nulling the static instance forces getInstance to build a fresh player afterwards.
     */
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        trackSelector = null;
        currentPosition = -1;
        instance = null;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    public final void notifyPlayStatusChanged(int position, boolean isPlaying) {
        if (playbackListener != null) {
            // Posting to the main looper delivers the callback on the main thread whichever thread
            // triggered it.
            new Handler(Looper.getMainLooper()).post(() ->
                    playbackListener.onPlayStatusChanged(position, isPlaying));
        }
    }

    public final void notifyPlayError(int position, String error) {
        if (playbackListener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    playbackListener.onPlayError(position, error));
        }
    }
}
