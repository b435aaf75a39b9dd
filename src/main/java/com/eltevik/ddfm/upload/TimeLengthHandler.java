/*
 * Pauses playback when the current track ends, through a Handler singleton that is also registered
 * with the audio controller as an IAudioPlayer. While the "select_timelength" flag in the
 * "clockalarm" preferences is true, each what-0 message computes the track's remaining
 * milliseconds, shows and reports them, and posts itself again after one second. The first tick
 * that finds the flag false resets the dialog and text view, sends -1 to the stop listener,
 * cancels pending ticks and pauses the player. playing() clears the flag for media whose type is
 * not 1. setContext must come before any tick, because handleMessage and getTimeLengthSp use the
 * stored context.
 */
package com.eltevik.ddfm.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;

import java.lang.ref.WeakReference;

public class TimeLengthHandler extends Handler implements IAudioPlayer {
    public static TimeLengthHandler handler;
    public Context mContext;
    public WeakReference<Activity> weakReference;
    public Dialog timeDialog;
    public TextView tvShowTime;
    /**
     * Remaining milliseconds from the last calculation. Both ticks and updateProgress refresh it,
     * so a tick can still show a value when the player reports no length.
     */
    public int lastTimeLength;
    /**
     * Length read when a track starts playing; lastTimeLength is reset to it when the timer stops.
     */
    public int currentPlayMediaLength;
    public PansoftAudioServiceController audioServiceController;
    public AlertHandler.PlayFinishListener playFinishListener;
    public PlayCurrentStopListener playCurrentStopListener;


    /**
     * Registers with the controller at construction, so the single instance made by
     * getTimeLengthHandler gets player callbacks from then on.
     */
    public TimeLengthHandler() {
        if (null == audioServiceController)
            audioServiceController = PansoftAudioServiceController.getInstance();
        audioServiceController.addAudioPlayer(this);
    }

    public static TimeLengthHandler getTimeLengthHandler() {
        if (null == handler) {
            synchronized (TimeLengthHandler.class) {
                if (null == handler) {
                    handler = new TimeLengthHandler();
                }
            }
        }
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = weakReference.get();
        if (activity == null)
            return;
        if (msg.what == 0) {
            boolean timelength = getTimeLengthSp();
            int currentPosition = audioServiceController.getTime();
            int totalLength = audioServiceController.getLength();
            if (timelength) {
                if (totalLength > 0) {
                    // Example: length 180000 and position 45000 leave 135000 ms, which is stored,
                    // shown and reported.
                    int timeLength = totalLength - currentPosition;
                    lastTimeLength = timeLength;
                    if (tvShowTime != null) {
                        tvShowTime.setText(Util.millisToString(timeLength));
                    }
                    if (null != playCurrentStopListener) {
                        playCurrentStopListener.onPlayCurrentStop(lastTimeLength);
                    }

                } else {
                    if (tvShowTime != null) {
                        tvShowTime.setText(Util.millisToString(lastTimeLength));
                    }
                    if (null != playCurrentStopListener) {
                        playCurrentStopListener.onPlayCurrentStop(lastTimeLength);
                    }
                }

                // The message is posted again only in this branch, so ticks run exactly as long as
                // the flag stays on.
                sendEmptyMessageDelayed(0, 1000);
            } else {
                if (timeDialog != null) {
                    ImageView choiceView = timeDialog.findViewById(R.id.iv_time_default);
                    choiceView.setImageResource(R.mipmap.ic_check_on_clip);
                    ImageView cancelView = timeDialog.findViewById(R.id.iv_cancel);
                    cancelView.setImageResource(R.mipmap.ic_check_off_grey);
                }
                if (null != tvShowTime)
                    tvShowTime.setVisibility(View.INVISIBLE);
                if (null != playFinishListener) {
                    playFinishListener.onPlayFinishListener();
                }
                if (null != playCurrentStopListener) {
                    playCurrentStopListener.onPlayCurrentStop(-1);
                }
                // Makes a later tick that finds no player length show the full track length
                // instead of the value left when the timer stopped.
                lastTimeLength = currentPlayMediaLength;
                // Clearing the queue before pausing means no further tick runs until a new what-0
                // message is sent.
                removeCallbacksAndMessages(null);
                audioServiceController.pause();
            }
        }
    }

    /**
     * Returns false when the flag was never written, and needs setContext to have run first.
     */
    public final boolean getTimeLengthSp() {
        SharedPreferences sp = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        boolean isTimeLength = sp.getBoolean("select_timelength", false);
        return isTimeLength;

    }

    public void setTimeDialog(Dialog timeDialog) {
        this.timeDialog = timeDialog;
    }

    public void setContext(Context mContext) {
        if (mContext instanceof Activity) {
            weakReference = new WeakReference<>((Activity) mContext);
        }
        this.mContext = mContext instanceof Activity ? mContext.getApplicationContext() : mContext;
    }

    public void setFinishTimeTv(TextView textView) {
        tvShowTime = textView;
    }

    /**
     * Tells the stop listener the timer is off with -1, the same value the handler sends when it
     * stops on its own.
     */
    public void playCurrentStopClose() {
        if (null != playCurrentStopListener) {
            playCurrentStopListener.onPlayCurrentStop(-1);
        }
    }

    public void setPlayFinishListener(AlertHandler.PlayFinishListener listener) {
        playFinishListener = listener;
    }

    public void setPlayCurrentStopListener(PlayCurrentStopListener listener) {
        playCurrentStopListener = listener;
    }


    @Override
    public void update() {

    }

    @Override
    public void updateProgress() {
        // Keeps lastTimeLength current between ticks; a length of 0 or less leaves the old value
        // in place.
        int currentPosition = audioServiceController.getTime();
        int totalLength = audioServiceController.getLength();
        if (totalLength > 0) {
            int timeLength = totalLength - currentPosition;
            lastTimeLength = timeLength;
        }
    }

    @Override
    public void programChange() {

    }

    @Override
    public void playing(String description) {
        // When media whose type is not 1 starts, the flag is turned off and pending ticks are
        // dropped. The countdown then ends without the reset and pause done in handleMessage.
        Media media = audioServiceController.getCurrentMedia();
        if (media != null && 1 != media.getType()) {
            SharedPreferences.Editor editor = JNTVApplication.getAppContext()
                    .getSharedPreferences("clockalarm", Context.MODE_PRIVATE).edit();
            editor.putBoolean("select_timelength", false);
            editor.apply();
            removeCallbacksAndMessages(null);
        }
        // Read on every start, type 1 media included, for use the next time the timer stops.
        currentPlayMediaLength = audioServiceController.getLength();
    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void updateBuffer(int n) {

    }

    public interface PlayCurrentStopListener {
        void onPlayCurrentStop(int lastTimeLength);
    }
}
