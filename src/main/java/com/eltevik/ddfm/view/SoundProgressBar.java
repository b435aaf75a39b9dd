/*
 * A flat horizontal bar that paints a full-width background, then a foreground rectangle covering
 * progress percent of the width. Colours and the starting progress can come from layout
 * attributes. setProgress redraws at once, while the colour setters only store values for the next
 * draw.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.eltevik.ddfm.R;

/**
 * 声音播放进度条
 */
public class SoundProgressBar extends View {
    public Paint paint;
    public int bgColor = Color.BLUE;
    public int progress = 60;
    public int progressColor = Color.RED;

    public SoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        // Attributes are read by indexes 0, 1 and 2 of the styleable array. Without attrs,
        // progress stays at the field's 60; attrs that omit it give 80.
        if (null != attrs) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SoundProgressBar);
            bgColor = arr.getColor(0, Color.BLUE);
            progressColor = arr.getColor(1, Color.RED);
            progress = arr.getInteger(2, 80);
            arr.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stores the colour for onDraw; the inherited background is not changed and no redraw
        // is requested.
        this.bgColor = color;
    }

    @Override
    public void onDraw(Canvas canvas) {

        //背景
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawRect(0, 0, getRight(), getBottom(), paint);
        // The foreground width splits the view width into hundredths: width 300 and progress 25
        // give 3 * 25 = 75 pixels.
        int per = (int) ((getRight() - getLeft()) / 100f * progress);
        //前面的
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, per, getBottom(), paint);
        super.onDraw(canvas);
    }

}
