/*
 * Runs a countdown on a TextView. Each tick disables the view and shows the whole seconds left,
 * and onFinish re-enables it with the finish text or a default label. Counting begins with
 * start(), inherited from CountDownTimer.
 */
package com.eltevik.ddfm.utils.tool;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    public TextView textView;
    public String mCountingInfo;
    public String mCountFinishInfo;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView, String countingInfo, String countFinishInfo) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        this.textView = textView;
        this.mCountingInfo = countingInfo;
        this.mCountFinishInfo = countFinishInfo;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        // Empty or null finish text falls back to the default label.
        if (!TextUtils.isEmpty(mCountFinishInfo))
            textView.setText(mCountFinishInfo);
        else
            textView.setText("重新验证");
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // Disabled again on every tick, so taps are blocked until onFinish.
        textView.setEnabled(false);
        // Seconds are truncated: with 59500 ms left and countingInfo "Resend" the view shows
        // "Resend(59)", and without countingInfo it shows the number followed by the seconds
        // suffix.
        if (!TextUtils.isEmpty(mCountingInfo))
            textView.setText(mCountingInfo + "(" + millisUntilFinished / 1000 + ")");
        else
            textView.setText(millisUntilFinished / 1000 + "秒");
    }
}
