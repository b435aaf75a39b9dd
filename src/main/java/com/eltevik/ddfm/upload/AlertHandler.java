/*
 * Drives a shared stop-after-N-ticks timer for playback through a Handler singleton. Each what-0
 * message carries the remaining count in arg1. It refreshes the minute listener and the adapter,
 * then posts itself again one second later with the count lowered by one. When a message arrives
 * with count 0, playback is paused if it is playing, the alarm is cancelled through
 * ClockStopAdapter, pending messages are cleared, the dialog's default choice is checked again,
 * and each registered listener is notified. setContext must run before the first message is
 * handled, because handleMessage reads weakReference.
 */
package com.eltevik.ddfm.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.eltevik.ddfm.adapter.ClockStopAdapter;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.pansoft.dingdongfm3.R;

import java.lang.ref.WeakReference;

public class AlertHandler extends Handler {

    /**
     * getAlderHandler creates this lazily; the no-argument Handler constructor binds it to the
     * Looper of the thread that makes that first call.
     */
    public static AlertHandler alertHandler;
    public Context mContext;
    public ClockStopAdapter mAdapter;
    public WeakReference<Activity> weakReference;
    public Dialog timeDialog;
    public PlayMinutesStopListener playMinuteListener;
    public PlayVideoStopListener playVideoListener;
    public PlayFinishListener playFinishListener;

    public static AlertHandler getAlderHandler() {
        if (null == alertHandler) {
            synchronized (AlertHandler.class) {
                if (null == alertHandler) {
                    alertHandler = new AlertHandler();
                }
            }
        }
        return alertHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = weakReference.get();
        // Once the activity has been collected, the tick is dropped without being posted again,
        // which also ends the countdown.
        if (activity == null)
            return;
        if (msg.what == 0) {
            int differ = msg.arg1;
            if (differ == 0) {
                if (PansoftAudioServiceController.getInstance().isPlaying()) {
                    PlayControllManager.getInstance().onPlayOrPauseViewClick();
                }
                ClockStopAdapter.canalAlarm(mContext);
                // Clears any ticks still queued, so nothing else fires after the stop.
                removeCallbacksAndMessages(null);
                if (null!=timeDialog){
                    ImageView imageView=timeDialog.findViewById(R.id.iv_time_default);
                    imageView.setImageResource(R.mipmap.ic_check_on_clip);
                }
                if (null != playVideoListener) {
                    playVideoListener.onVideoFinish();
                }
                if (null != playMinuteListener) {
                    playMinuteListener.onPlayMinute();
                }
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                if (null!=playFinishListener){
                    playFinishListener.onPlayFinishListener();
                }
            } else {
                if (null != playMinuteListener) {
                    playMinuteListener.onPlayMinute();
                }
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                // Example: arg1 3 posts 2, then 1, then 0, one second apart, and the 0 message
                // takes the stop branch. A negative arg1 notifies once and then stops without
                // pausing.
                if (differ > 0) {
                    differ--;
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = differ;
                    sendMessageDelayed(message, 1000);
                }
            }


        }
    }

    public void setAdapter(ClockStopAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * An Activity is held weakly and mContext keeps its application context; any other context
     * is kept strongly as passed.
     */
    public void setContext(Context mContext) {
        if (mContext instanceof Activity) {
            weakReference = new WeakReference<>((Activity) mContext);
        }
        this.mContext = mContext instanceof Activity ? mContext.getApplicationContext() : mContext;
    }

    public void setTimeDialog(Dialog timeDialog) {
        this.timeDialog = timeDialog;
    }

    public void setPlayMinuteListener(PlayMinutesStopListener listener) {
        playMinuteListener = listener;
    }

    /**
     * Fires the minute listener directly, outside any tick.
     */
    public void playMinuteClose() {
        if (null != playMinuteListener)
            playMinuteListener.onPlayMinute();
    }

    public void setPlayVideoStopListener(PlayVideoStopListener listener) {
        playVideoListener = listener;
    }


    public void setPlayStopListener(PlayFinishListener listener) {
        playFinishListener = listener;
    }

    public interface PlayVideoStopListener {
        void onVideoFinish();
    }


    public interface PlayMinutesStopListener {
        void onPlayMinute();
    }

    public interface PlayFinishListener {
        void onPlayFinishListener();
    }

}
