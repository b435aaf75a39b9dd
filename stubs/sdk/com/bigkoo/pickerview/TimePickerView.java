/* Stand-in for Android-PickerView's TimePickerView (not served by a registry here): only the members this app calls.
 * Wheels for the fields setType turns on (year, month, day, hour, minute, second; default year to day) starting at
 * now; 确定 reports the date they make. The label setting (isCenterLabel) is kept only: every value carries its unit. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The constructor adds one wheel per field turned on in the builder's type array and sets it to
 * the current value minus the field's minimum, so each wheel position is an offset: year position
 * 50 means 1950, and month positions are shown one higher. picked() rebuilds a Calendar from the
 * positions, setting the day after the other fields so that a short month does not roll over.
 * Fields without a wheel keep the current time. When year or month turns, fitDays trims the day
 * wheel to that month's length.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    TimePickerView(Builder builder) {
        super(builder.context, null);
        listener = builder.listener;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) continue;
            NumberPicker wheel = addWheel();
            pickers[i] = wheel;
            int min = i == 0 ? FIRST_YEAR : i == 2 ? 1 : 0;
            int max = i == 0 ? LAST_YEAR : i == 1 ? 11 : i == 2 ? 31 : i == 3 ? 23 : 59;
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) values[v - min] = (i == 1 ? v + 1 : v) + UNITS[i];
            setValues(wheel, values);
            wheel.setValue(now.get(FIELDS[i]) - min);
            if (i < 2) wheel.setOnValueChangedListener((picker, o, n) -> fitDays());
        }
        fitDays();
    }

    private Calendar picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i == 2 || pickers[i] == null) continue;
            calendar.set(FIELDS[i], pickers[i].getValue() + (i == 0 ? FIRST_YEAR : 0));
        }
        if (pickers[2] != null) calendar.set(Calendar.DAY_OF_MONTH, pickers[2].getValue() + 1);
        return calendar;
    }

    /** The day wheel ends at the last day of the picked month. */
    private void fitDays() {
        if (pickers[2] == null) return;
        Calendar calendar = picked();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] values = new String[days];
        for (int d = 1; d <= days; d++) values[d - 1] = d + UNITS[2];
        setValues(pickers[2], values);
    }

    @Override
    protected void onConfirm(View view) {
        if (listener != null) listener.onTimeSelect(picked().getTime(), view);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
