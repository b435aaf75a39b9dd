/* Stand-in for the Tencent live SDK's TXLivePlayer (not served by any registry here): only the members this app calls.
   Keeps the play state and reports loading, begin and network status to the listener on the main looper. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    /** Decoding is not done here, so either choice is accepted. */
    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        playing = true;
        paused = false;
        handler.post(() -> event(TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading " + url));
        handler.post(() -> event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "begin " + url));
        // Network status is reported once per start, whereas the SDK repeats it about every two
        // seconds while playing.
        handler.post(() -> {
            if (playing && listener != null) {
                Bundle status = new Bundle();
                // SERVER_IP carries the play URL here, where the SDK reports the server's address.
                status.putString("SERVER_IP", url);
                status.putInt("VIDEO_WIDTH", view != null ? view.getWidth() : 0);
                status.putInt("VIDEO_HEIGHT", view != null ? view.getHeight() : 0);
                listener.onNetStatus(status);
            }
        });
        return 0;
    }

    private void event(int event, String description) {
        if (playing && listener != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", description);
            param.putLong("EVT_TIME", System.currentTimeMillis());
            listener.onPlayEvent(event, param);
        }
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        if (playing) {
            paused = false;
        }
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        if (clearLastFrame && view != null) {
            view.removeAllViews();
        }
        return 0;
    }
}
