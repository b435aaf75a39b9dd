/*
 * Pauses playback when a phone call starts and resumes it when the call ends. Each broadcast reads
 * the current call state from TelephonyManager rather than the intent's extras. pauseAudio records
 * in default SharedPreferences that audio was playing, and on the idle state playAudio toggles
 * playback back only if that flag is set.
 */
package com.eltevik.ddfm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;

public class TelBroadcastReceiverMgr extends BroadcastReceiver {
    public final String TAG = TelBroadcastReceiverMgr.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        doPhone(context, action);
    }

    public void doPhone(Context context, String action) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                pauseAudio(context);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Off-hook reported by a PHONE_STATE broadcast does not pause here; any other
                // action seen while off-hook does.
                if (!action.equals("android.intent.action.PHONE_STATE")) {
                    pauseAudio(context);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                playAudio(context);
                break;
        }
    }

    public final void playAudio(Context context) {
        boolean playStatus = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("playStatus", false);
        if (playStatus) {
            // onPlayOrPauseViewClick toggles, so the flag is removed afterwards to keep a second
            // idle broadcast from pausing the resumed audio.
            PlayControllManager.getInstance().onPlayOrPauseViewClick();
            SharedPreferences.Editor audioStatusEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            audioStatusEditor.remove("playStatus");
            audioStatusEditor.commit();
        }
    }

    public final void pauseAudio(Context context) {
        boolean isPlaying = PansoftAudioServiceController.getInstance().isPlaying();

        //保存音频播放状态
        SharedPreferences.Editor audioStatusEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Written only while playing, so an earlier true is kept.
        if (isPlaying) {
            audioStatusEditor.putBoolean("playStatus", true);
        }
        audioStatusEditor.commit();

        // The flag is committed before toggling, so it reflects playback as it was before the
        // pause.
        if (isPlaying) {
            PlayControllManager.getInstance().onPlayOrPauseViewClick();
        }
    }
}
