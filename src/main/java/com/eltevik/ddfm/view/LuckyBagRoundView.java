/*
 * A ring whose arc shows how much of a countdown is left. setAngleAndTime sets the arc's start and
 * fill from the remaining and total times. It then animates the arc linearly to nothing over the
 * remaining time, and onDraw draws a faint full ring with the arc on top.
 */
package com.eltevik.ddfm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown ring of the lucky bag: the arc shows the share of the countdown still left and runs
 * down to nothing over the remaining time.
 */
public class LuckyBagRoundView extends View {
    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    /**
     * Canvas angle of the arc's start, already shifted so 0 means the top.
     */
    public float startAngle;
    /**
     * Current arc length in degrees, from 0 to 360, updated by the animator.
     */
    public float sweepAngle;
    public ValueAnimator animator;

    public LuckyBagRoundView(Context context) {
        this(context, null);
    }

    public LuckyBagRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFFD24A);
    }

    /**
     * angle: where the arc starts (0 = top); leftTime of totalTime ms remain.
     */
    public void setAngleAndTime(float angle, long leftTime, long totalTime) {
        // Canvas angles start at three o'clock, so subtracting 90 makes an input of 0 start at the
        // top.
        startAngle = angle - 90;
        if (animator != null) {
            // A new call replaces any running countdown.
            animator.cancel();
        }
        // Example: 15000 of 60000 ms left gives 90 degrees, a quarter ring; leftTime is clamped to
        // 0..totalTime, and a total of 0 or less gives an empty ring.
        float from = totalTime <= 0 ? 0 : 360f * Math.max(0, Math.min(leftTime, totalTime)) / totalTime;
        sweepAngle = from;
        invalidate();
        // Nothing left: the ring stays empty and no animator starts.
        if (leftTime <= 0) {
            return;
        }
        animator = ValueAnimator.ofFloat(from, 0);
        // Runs for exactly the remaining milliseconds at constant speed, so the arc reaches 0 when
        // the countdown ends.
        animator.setDuration(leftTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweepAngle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops redraw requests once the view leaves the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by a full stroke width so the round caps stay inside the view.
        float inset = arcPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, bgPaint);
        canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);
    }
}
