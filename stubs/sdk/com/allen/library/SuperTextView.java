/* Stand-in for the allen SuperTextView library's SuperTextView (not served by a registry here): only the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A settings row: left icon and text (with optional top and bottom lines), center text, right
 * text and icon; the layout's sLeftTextString gives the left text. The switch shows once the app
 * sets its state or listener, the check box once the app asks for it.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final AppCompatTextView leftTop;
    private final AppCompatTextView left;
    private final AppCompatTextView leftBottom;
    private final AppCompatTextView center;
    private final AppCompatTextView right;
    private final ImageView rightIcon;
    private final Switch switchView;
    private final CheckBox checkBox;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, dp(8), pad, dp(8));
        leftIcon = icon(context);
        LinearLayout leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(VERTICAL);
        leftTop = text(context, 12);
        left = text(context, 15);
        leftBottom = text(context, 12);
        leftTop.setVisibility(GONE);
        leftBottom.setVisibility(GONE);
        leftColumn.addView(leftTop);
        leftColumn.addView(left);
        leftColumn.addView(leftBottom);
        addView(leftColumn);
        center = text(context, 15);
        center.setGravity(Gravity.CENTER);
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = text(context, 14);
        addView(right);
        rightIcon = icon(context);
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        addView(switchView);
        checkBox = new CheckBox(context);
        checkBox.setVisibility(GONE);
        addView(checkBox);
        // The row's label as the layout gives it (the library's sLeftTextString attribute).
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only this attribute is read, and as its raw string, so a string resource reference
            // is not resolved; the library's SuperTextView reads many more, such as
            // sRightTextString and sLeftIconRes, through typed attributes.
            if ("sLeftTextString".equals(attrs.getAttributeName(i))) left.setText(attrs.getAttributeValue(i));
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private AppCompatTextView text(Context context, int sp) {
        AppCompatTextView tv = new AppCompatTextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(dp(6), 0, dp(6), 0);
        return tv;
    }

    private ImageView icon(Context context) {
        ImageView iv = new ImageView(context);
        addView(iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return iv;
    }

    public SuperTextView setLeftString(CharSequence s) {
        left.setText(s);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence s) {
        leftTop.setText(s);
        leftTop.setVisibility(s == null || s.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence s) {
        leftBottom.setText(s);
        leftBottom.setVisibility(s == null || s.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setCenterString(CharSequence s) {
        center.setText(s);
        return this;
    }

    public SuperTextView setRightString(CharSequence s) {
        right.setText(s);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        center.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public AppCompatTextView getLeftTextView() {
        return left;
    }

    public AppCompatTextView getRightTextView() {
        return right;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    public SuperTextView setRightTvClickListener(final OnRightTvClickListener listener) {
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener();
            }
        });
        return this;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
        return this;
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setVisibility(VISIBLE);
        switchView.setOnCheckedChangeListener(listener);
        return this;
    }

    public CheckBox getCheckBox() {
        checkBox.setVisibility(VISIBLE);
        return checkBox;
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }
}
