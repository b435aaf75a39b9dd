/* Stand-in for Android-PickerView's OptionsPickerView (not served by a registry here): only the members this app calls.
 * Up to three wheels of options: linked (setPicker: each wheel lists the options under the one picked to its left)
 * or not (setNPicker); 确定 reports the three positions (0 for a missing wheel). */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * Turns up to three NumberPicker wheels, built through BasePickerView's addWheel and setValues,
 * into an options picker; each setPicker or setNPicker call clears and rebuilds the wheels. In
 * linked mode, turning the first or second wheel calls refreshLinked, which refills the wheels to
 * its right by index from linked2 and linked3, leaving a wheel empty where an index has no list.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.title);
        listener = builder.listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /** Linked wheels. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        buildWheels(options2Items != null ? options3Items != null ? 3 : 2 : 1);
        setValues(pickers[0], names(options1));
        for (int i = 0; i < 2 && pickers[i + 1] != null; i++) {
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
        }
        refreshLinked();
    }

    /** Wheels that don't depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        buildWheels(options2Items != null ? options3Items != null ? 3 : 2 : 1);
        setValues(pickers[0], names(options1Items));
        if (pickers[1] != null) setValues(pickers[1], names(options2Items));
        if (pickers[2] != null) setValues(pickers[2], names(options3Items));
    }

    private void buildWheels(int count) {
        wheels.removeAllViews();
        for (int i = 0; i < 3; i++) pickers[i] = i < count ? addWheel() : null;
    }

    private void refreshLinked() {
        int p1 = pickers[0].getValue();
        if (pickers[1] != null) {
            setValues(pickers[1], names(p1 < linked2.size() ? linked2.get(p1) : null));
        }
        if (pickers[2] != null) {
            List<List<T>> under = p1 < linked3.size() ? linked3.get(p1) : null;
            int p2 = pickers[1].getValue();
            setValues(pickers[2], names(under != null && p2 < under.size() ? under.get(p2) : null));
        }
    }

    private static String[] names(List<?> items) {
        if (items == null) items = Collections.emptyList();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        return names;
    }

    @Override
    protected void onConfirm(View view) {
        if (listener == null) return;
        listener.onOptionsSelect(value(0), value(1), value(2), view);
    }

    private int value(int i) {
        return pickers[i] != null ? pickers[i].getValue() : 0;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView<>(this);
        }
    }
}
