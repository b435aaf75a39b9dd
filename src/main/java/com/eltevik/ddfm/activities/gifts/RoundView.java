package com.eltevik.ddfm.activities.gifts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The live room's gift combo button: a ring that runs down over the 3 s combo window.
 * setAngle(angle) restarts the ring full from that angle (0 = top).
 */
public class RoundView extends View {

    public static final long COMBO_MILLIS = 3000;

    public final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public float startAngle = -90;
    public float sweepAngle;
    public ValueAnimator animator;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setColor(0xCCFF5A5F);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xFFFFD24A);
    }

    public void setAngle(float angle) {
        startAngle = angle - 90;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(360f, 0f);
        animator.setDuration(COMBO_MILLIS);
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
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, bgPaint);
        canvas.drawArc(oval, startAngle, sweepAngle, false, ringPaint);
    }
}
