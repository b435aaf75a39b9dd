/* Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served by any registry here): only the members this app calls.
   "Speaks" the text at a plain pace (about 5 characters a second), reporting through the listener on the main looper. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /**
     * No audio plays here, unlike iFlytek's synthesizer: speaking is a timer at 200 ms a
     * character, so a 10-character text completes after about 2 s.
     */
    private static final long MS_PER_CHAR = 200;
    private static final long TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private String text;
    private long duration;
    private long elapsed;
    private long resumedAt;
    private boolean speaking;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!speaking || paused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            elapsed += now - resumedAt;
            resumedAt = now;
            if (elapsed >= duration) {
                speaking = false;
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
                return;
            }
            int pos = (int) (text.length() * elapsed / duration);
            listener.onSpeakProgress((int) (100 * elapsed / duration), Math.max(0, pos - 1), pos);
            handler.postDelayed(this, TICK_MS);
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(0));
        }
        return synthesizer;
    }

    /**
     * Values are stored but never read, so voice, speed and volume settings change nothing here,
     * unlike the SDK; this always returns true.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (text == null || text.isEmpty() || listener == null) {
            return 20012;
        }
        handler.removeCallbacks(tick);
        this.text = text;
        this.listener = listener;
        duration = Math.max(1, text.length()) * MS_PER_CHAR;
        elapsed = 0;
        speaking = true;
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        handler.post(() -> {
            if (!speaking || this.listener != listener) {
                return;
            }
            listener.onBufferProgress(100, 0, text.length(), null);
            listener.onSpeakBegin();
            if (!paused) {
                resumedAt = SystemClock.uptimeMillis();
                handler.postDelayed(tick, TICK_MS);
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        handler.removeCallbacks(tick);
        elapsed += SystemClock.uptimeMillis() - resumedAt;
        paused = true;
        listener.onSpeakPaused();
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        resumedAt = SystemClock.uptimeMillis();
        listener.onSpeakResumed();
        handler.postDelayed(tick, TICK_MS);
    }
}
