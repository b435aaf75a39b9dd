/*
 * Runs a bottom-sheet sleep timer for audio playback with two modes. In the first, playback stops
 * after a chosen number of minutes: the choice is stored through ClockStopAdapter and driven by
 * AlertHandler messages. In the second, playback stops when the current track ends: this is
 * flagged under "select_timelength" in the "clockalarm" SharedPreferences and driven by
 * TimeLengthHandler. setDownTime must run first, because it creates the dialog, finds the views
 * and obtains the handlers that the click methods use. Choosing one mode always clears the other,
 * and the visibility of tvFinishTime is what the class checks to tell whether track-end mode is
 * active.
 */
package com.eltevik.ddfm.utils.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.ddfm.adapter.ClockStopAdapter;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.upload.AlertHandler;
import com.eltevik.ddfm.upload.TimeLengthHandler;
import com.pansoft.dingdongfm3.R;

public class DownTimeHelper implements View.OnClickListener, AdapterView.OnItemClickListener {
    public Dialog timeDialog;
    public Context mContext;
    public ImageView timeSwit;
    public ImageView finishSwit;
    public TextView tvFinishTime;
    public TimeLengthHandler lengthHandler;
    public onDownTimeListener mListener;
    public ClockStopAdapter mClockAdapter;
    public AlertHandler mHandler;
    public PansoftAudioServiceController audioServiceController;
    public String mSource ;

    public DownTimeHelper(Context context,String source, onDownTimeListener listener) {
        this.mSource = source;
        mContext = context;
        mListener = listener;
        audioServiceController = PansoftAudioServiceController.getInstance();
    }

    public void setDownTime() {
        // The dialog is created once and reused on later calls, but the listeners and view lookups
        // below are redone on every call.
        if (timeDialog == null) {
            timeDialog = DialogUtil.customDialogWithLayout(mContext, R.layout.down_time_alert, Gravity.BOTTOM, true);
        }
        Window window = timeDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimationFadeNamFile);
        }
        timeDialog.show();
        // The download-time listener fires only on cancel, from tv_cancel, the back key or an
        // outside touch, not on a plain dismiss.
        timeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDownTime();
                }
            }
        });
        ListView clockList = timeDialog.findViewById(R.id.list_clock);
        timeSwit = timeDialog.findViewById(R.id.swit_sys);
        finishSwit = timeDialog.findViewById(R.id.swit_finisht);
        tvFinishTime = timeDialog.findViewById(R.id.tv_finish_time);
        View tvFinish = timeDialog.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        RelativeLayout func_finish = timeDialog.findViewById(R.id.func_finish);
        // 仅从声音页面进入时显示此项
        if ("from_sound".equals(mSource)){
            func_finish.setVisibility(View.VISIBLE);
        }else {
            func_finish.setVisibility(View.GONE);
        }
        func_finish.setOnClickListener(this);
        View tvCancel = timeDialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        clockList.setOnItemClickListener(this);
        if (mClockAdapter == null) {
            mClockAdapter = new ClockStopAdapter(mContext);
        }
        if (mHandler == null) {
            mHandler = AlertHandler.getAlderHandler();
        }
        // The handlers are shared instances obtained from static getters, so each call points them
        // at this dialog, adapter and context.
        mHandler.setTimeDialog(timeDialog);
        mHandler.setAdapter(mClockAdapter);
        mHandler.setContext(mContext);
        clockList.setAdapter(mClockAdapter);
        String timeLength = mClockAdapter.getAlarmInfo("minute");
        SharedPreferences share = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        boolean isFinish = share.getBoolean("select_timelength", false);

        if (lengthHandler == null) {
            lengthHandler = TimeLengthHandler.getTimeLengthHandler();
        }
        lengthHandler.setContext(mContext);
        lengthHandler.setTimeDialog(timeDialog);
        lengthHandler.setFinishTimeTv(tvFinishTime);
        // Defaults to the tv_finish option being on. A stored minute alarm turns it off. Failing
        // that, a saved track-end flag turns on the track-end switch and shows the time left. For
        // example, a 180000 ms length at position 60000 shows 120000 ms. When the length is 0 or
        // less, the handler's lastTimeLength is shown instead.
        timeSwit.setImageResource(R.mipmap.ic_check_on_clip);
        finishSwit.setImageResource(R.mipmap.ic_check_off_grey);
        tvFinishTime.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(timeLength)) {
            timeSwit.setImageResource(R.mipmap.ic_check_off_grey);
        } else if (isFinish) {
            finishSwit.setImageResource(R.mipmap.ic_check_on_clip);
            timeSwit.setImageResource(R.mipmap.ic_check_off_grey);
            int time = audioServiceController.getTime();
            int timeLength1 = audioServiceController.getLength();
            if (timeLength1 > 0) {
                tvFinishTime.setText(Util.millisToString(timeLength1 - time));
            } else {
                tvFinishTime.setText(Util.millisToString(lengthHandler.lastTimeLength));
            }
            tvFinishTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_finish clears both timers. It stops track-end mode, calling playCurrentStopClose
            // only when that flag was set. Then, if a minute alarm exists, it cancels the alarm,
            // refreshes the list, drops pending AlertHandler messages and calls playMinuteClose.
            case R.id.tv_finish:
                timeSwit.setImageResource(R.mipmap.ic_check_on_clip);
                SharedPreferences sp = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
                boolean isFinish = sp.getBoolean("select_timelength", false);
                if (isFinish) {
                    lengthHandler.playCurrentStopClose();
                }
                endFinishDownTime();
                String seleMinu = mClockAdapter.getAlarmInfo("minute");
                if (!TextUtils.isEmpty(seleMinu)) {
                    ClockStopAdapter.canalAlarm(mContext);
                    mClockAdapter.notifyDataSetChanged();
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.playMinuteClose();
                }
                break;
            case R.id.func_finish:
                // Only starts track-end mode when it is not already showing. It first drops the
                // minute countdown's pending messages so the two timers do not run together.
                if (tvFinishTime.getVisibility() != View.VISIBLE) {
                    mHandler.removeCallbacksAndMessages(null);
                    playFinishTimeStop();
                }
                break;
            case R.id.tv_cancel:
                timeDialog.cancel();
                break;
        }
    }

    public final void playFinishTimeStop() {
        tvFinishTime.setVisibility(View.VISIBLE);
        int time = audioServiceController.getTime();
        int totalTimeLen = audioServiceController.getLength();
        if (totalTimeLen > 0) {
            tvFinishTime.setText(Util.millisToString(totalTimeLen - time));
        } else {
            tvFinishTime.setText(Util.millisToString(lengthHandler.lastTimeLength));
        }
        // Sends tick message 0 only if none is queued, so repeated calls do not start a second
        // countdown on the shared handler.
        if (!lengthHandler.hasMessages(0)) {
            lengthHandler.sendEmptyMessage(0);
        }
        finishSwit.setImageResource(R.mipmap.ic_check_on_clip);
        timeSwit.setImageResource(R.mipmap.ic_check_off_grey);
        setTimeLengthSp(true);
        String startminute = mClockAdapter.getAlarmInfo("minute");
        if (!TextUtils.isEmpty(startminute)) {
            ClockStopAdapter.canalAlarm(mContext);
            mClockAdapter.notifyDataSetChanged();
        }
    }

    /**
     * apply writes the flag asynchronously. setDownTime and onClick read it back to restore the
     * track-end state.
     */
    public final void setTimeLengthSp(boolean isFinish) {
        SharedPreferences sp = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("select_timelength", isFinish);
        editor.apply();
    }

    public final void endFinishDownTime() {
        // Does nothing when track-end mode is not active. Otherwise it hides the countdown, turns
        // the switch off, clears all TimeLengthHandler messages and resets the saved flag.
        if (tvFinishTime.getVisibility() == View.VISIBLE) {
            tvFinishTime.setVisibility(View.INVISIBLE);
            finishSwit.setImageResource(R.mipmap.ic_check_off_grey);
            lengthHandler.removeCallbacksAndMessages(null);
            setTimeLengthSp(false);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are minute strings parsed as integers. Picking the already-stored value
        // returns early, so tapping the current choice does not restart the countdown.
        int minute = Integer.parseInt(mClockAdapter.getItem(position));
        String seleMinu = mClockAdapter.getAlarmInfo("minute");
        if (String.valueOf(minute).equalsIgnoreCase(seleMinu)) {
            return;
        }
        mHandler.removeMessages(0);
        ClockStopAdapter.canalAlarm(mContext);
        mClockAdapter.addAlarm(minute + "");
        Message m = Message.obtain();
        m.what = 0;
        // The handler receives seconds in arg1. For example, 15 minutes becomes 900.
        m.arg1 = minute * 60;
        mHandler.sendMessage(m);
        endFinishDownTime();
        timeSwit.setImageResource(R.mipmap.ic_check_off_grey);
    }


    public interface onDownTimeListener {
        void onDownTime();
    }
}
