/* Stand-in for Android-PickerView's BasePickerView (not served by a registry here): the plain dialog the pickers share. */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** A dialog with a row of wheels (NumberPickers), a title, 取消 and 确定; 确定 reports the wheels. */
public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    protected String title;
    protected AlertDialog dialog;

    protected BasePickerView(Context context, String title) {
        this.context = context;
        this.title = title;
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Wheels are plain NumberPickers in an AlertDialog here, unlike the library, which draws its
     * own wheel views and shows them from the bottom of the screen.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows values on a wheel, keeping its position where it still fits. */
    protected static void setValues(NumberPicker wheel, String[] values) {
        int keep = wheel.getValue();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(values.length - 1, 0));
        wheel.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        wheel.setValue(Math.min(keep, wheel.getMaxValue()));
    }

    protected abstract void onConfirm(View view);

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(wheels)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) -> onConfirm(wheels))
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
