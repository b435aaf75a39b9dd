/* Stand-in for the Tencent ijk player's AbstractMediaPlayer (not served by any registry here): the playback both players share.
   No decoder runs here: the player keeps its state, data source and a position that advances with time while playing,
   and calls the listeners (posted on its looper) as a real player would. A live source (rtmp, m3u8, "live") has no
   duration and never completes; any other source lasts a fixed three minutes. A missing local file reports an I/O error. */
package com.tencent.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    private static final long FILE_DURATION_MS = 180_000;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, END }

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private State state = State.IDLE;
    private String dataSource;
    private long duration;
    private boolean live;
    private long position;
    private long startedAt;
    private boolean renderingReported;
    private float volume = 1f;
    private int streamType;
    private boolean screenOn;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    private final Runnable completion = () -> {
        if (state != State.STARTED) {
            return;
        }
        position = duration;
        state = State.COMPLETED;
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    };

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        String lower = path.toLowerCase();
        live = lower.startsWith("rtmp") || lower.contains(".m3u8") || lower.contains("live");
        state = State.INITIALIZED;
    }

    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        handler.post(() -> {
            if (state != State.PREPARING) {
                return;
            }
            boolean local = !dataSource.contains("://") || dataSource.startsWith("file://");
            if (local && !new File(dataSource.replaceFirst("^file://", "")).exists()) {
                state = State.IDLE;
                if (onError == null || !onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                    if (onCompletion != null) {
                        onCompletion.onCompletion(this);
                    }
                }
                return;
            }
            duration = live ? 0 : FILE_DURATION_MS;
            position = 0;
            state = State.PREPARED;
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(this, live ? 0 : 100);
            }
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (state == State.STARTED) {
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == State.COMPLETED) {
            position = 0;
        }
        state = State.STARTED;
        startedAt = SystemClock.uptimeMillis();
        if (!live) {
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
        if (!renderingReported) {
            renderingReported = true;
            handler.post(() -> {
                if (onInfo != null && state == State.STARTED) {
                    onInfo.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == State.IDLE || state == State.END) {
            return;
        }
        position = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        state = State.STOPPED;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = State.END;
        onPrepared = null;
        onCompletion = null;
        onBufferingUpdate = null;
        onError = null;
        onInfo = null;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public void seekTo(long msec) {
        if (state != State.PREPARED && state != State.STARTED && state != State.PAUSED && state != State.COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        if (live) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == State.STARTED) {
            startedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            handler.postDelayed(completion, duration - position);
        } else if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state != State.STARTED) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return live ? now : Math.min(now, duration);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the louder channel is stored, and nothing reads it, so the output volume never
        // changes here, unlike the real player, which applies the volume to its audio.
        volume = Math.max(leftVolume, rightVolume);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // Only stored: nothing here routes audio by stream type, as the real player does.
        this.streamType = streamType;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Only stored: this stub does nothing with it, while the real player keeps the screen
        // awake during playback.
        this.screenOn = screenOn;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }
}
