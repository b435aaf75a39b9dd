/*
 * A FrameLayout that measures square: when the width is exact, its size becomes both sides;
 * otherwise the height spec's size is used for both, whatever that spec's mode.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 功能描述：控制长宽始终相同的FrameLayout
 */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first by the normal pass with the original specs; only this view's
        // own size is overridden afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(widthMeasureSpec));
        } else {
            setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }
    }
}
