/*
 * Lists timer lengths in minutes, read from a string array, and keeps track of one running timer.
 * addAlarm schedules an AlarmManager broadcast and saves the chosen minutes and the start time in
 * the clockalarm preferences. canalAlarm cancels that broadcast and blanks both values.
 * getAlarmInfo reads the values back and cancels when they are missing or expired; getView uses it
 * to check the active row and show its remaining time.
 */
package com.eltevik.ddfm.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.service.AlarmReceiver;

import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;

import java.util.Calendar;
import java.util.Date;

public class ClockStopAdapter extends BaseAdapter {
    /**
     * Used by both addAlarm and canalAlarm, so the cancel intent matches the scheduled one.
     */
    public static String ACTION = "com.pansoft.alarm";
    public final String[] STOP_TIME;
    public final LayoutInflater mInflater;
    public final Context mContext;

    public ClockStopAdapter(Context context) {
        mContext = context;
        // Each entry is a minute count as text; it is shown with 分钟 added and compared as text
        // with the saved minutes.
        STOP_TIME = mContext.getResources().getStringArray(R.array.test_clock_times);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return STOP_TIME.length;
    }

    @Override
    public String getItem(int position) {
        return STOP_TIME[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clock_stop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);
        holder.tvTime.setText(item + "分钟");
        // Each getAlarmInfo call may cancel an expired timer and return an empty string.
        String timing = getAlarmInfo("minute");
        String record = getAlarmInfo("time");
        long currentTime = new Date().getTime();
        if (!TextUtils.isEmpty(timing)) {
            // Remaining ms is the duration minus the elapsed time. Example: 30 minutes started 10
            // minutes ago gives 1,800,000 − 600,000 = 1,200,000 ms.
            long surplusTime = (Long.valueOf(timing) * 60 * 1000) - (currentTime - Long.valueOf(record));

            // Only the row whose text equals the saved minutes shows the countdown and the checked
            // icon; the other rows hide the countdown but keep its space.
            holder.tvDownTime.setVisibility(item.equals(timing) ? View.VISIBLE : View.INVISIBLE);
            holder.cbStopBtn.setImageResource(item.equals(timing) ? R.mipmap.ic_check_on_clip : R
                    .mipmap.ic_check_off_grey);
            if (surplusTime > 0) {
                holder.tvDownTime.setText(Util.millisToString(surplusTime));
            } else {
                holder.tvDownTime.setText(Util.millisToString(surplusTime));
            }

        } else {
            holder.tvDownTime.setVisibility(View.INVISIBLE);
            holder.cbStopBtn.setImageResource(R.mipmap.ic_check_off_grey);
        }


        return convertView;
    }

    public String getAlarmInfo(String mark) {
        SharedPreferences preferences = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        String minute = preferences.getString("minute", "");
        String record = preferences.getString("time", "");
        // If either value is missing, there is no timer; cancelling keeps the alarm and the
        // preferences in step.
        if (TextUtils.isEmpty(minute) || TextUtils.isEmpty(record)) {
            canalAlarm(mContext);
            return "";
        }
        // A positive result means the end time has passed. Example: 30 minutes started at T and
        // checked at T+31 min gives 60,000 > 0. The minute product uses int arithmetic, so values
        // above 35791 overflow.
        long currentTime = new Date().getTime() - Long.valueOf(record) - Integer.valueOf(minute) * 60 * 1000;
        if (currentTime > 0) {//定时已到期
            canalAlarm(mContext);
            return "";
        }
        // Any mark other than minute or time yields an empty string.
        if ("minute".equals(mark)) {
            return minute;
        } else if ("time".equals(mark)) {
            return record;
        }
        return "";
    }

    public static void canalAlarm(Context context) {
        // Uses the same component, action and request code 0 as addAlarm, so getBroadcast returns
        // a matching PendingIntent for cancel.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (null != pendingIntent) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
        SharedPreferences preferences = context.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor unit = preferences.edit();
        unit.putString("minute", "");
        unit.putString("time", "");
        // commit writes right away, so a later getAlarmInfo sees the blank values.
        unit.commit();
    }


    public void addAlarm(String minute) {

        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction(ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // minute must parse as an integer; the alarm fires that many minutes from now.
        calendar.add(Calendar.SECOND, Integer.valueOf(minute) * 60);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        SharedPreferences preferences = mContext.getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor unit = preferences.edit();
        unit.putString("minute", minute);
        // The start time is saved in ms; getAlarmInfo and getView measure elapsed time from it.
        unit.putString("time", String.valueOf(new Date().getTime()));
        unit.commit();
    }


    public static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_down_time)
        TextView tvDownTime;
        @BindView(R.id.cb_stop_btn)
        ImageView cbStopBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
