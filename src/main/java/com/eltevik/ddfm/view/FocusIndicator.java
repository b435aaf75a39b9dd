/*
 * Draws a square outline for camera focus feedback. focus shows it in the focusing color and
 * shrinks it in; a success or failure recolors it and schedules a hide; cancel hides it at once. A
 * single hide Runnable is shared, so each call can drop a pending hide before acting.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Square frame drawn where the camera focuses: white while focusing, green on success, red on
 * failure; it hides itself shortly after a result or at once on cancel.
 */
public class FocusIndicator extends View {
    public static final int FOCUSING = 0xFFFFFFFF;
    public static final int SUCCESS = 0xFF4CD964;
    public static final int FAIL = 0xFFFF3B30;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single instance, so removeCallbacks can find and drop a pending hide.
     */
    public final Runnable hideTask = () -> setVisibility(INVISIBLE);

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void focus() {
        // Drops a hide left over from the last result, so the new frame is not hidden early.
        removeCallbacks(hideTask);
        paint.setColor(FOCUSING);
        // Starts at 1.3 times its size and shrinks to normal over 200 ms.
        setScaleX(1.3f);
        setScaleY(1.3f);
        setVisibility(VISIBLE);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        invalidate();
    }

    public void focusSuccess() {
        showResult(SUCCESS);
    }

    public void focusFail() {
        showResult(FAIL);
    }

    public void focusCancel() {
        removeCallbacks(hideTask);
        animate().cancel();
        setVisibility(INVISIBLE);
    }

    public final void showResult(int color) {
        paint.setColor(color);
        invalidate();
        removeCallbacks(hideTask);
        // Hides 800 ms after the latest result; a new result restarts the delay.
        postDelayed(hideTask, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the border is not clipped at the view's edges.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
