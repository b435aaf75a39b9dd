/*
 * A round record button that reports press and release to a listener. It reports onDown on
 * touch-down and onUp on release or cancel, and onClick when released within the tap timeout.
 * mPressed drives both the callbacks and the drawing: a red dot when idle, and a small rounded
 * square while held.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Hold-to-record button: pressing reports onDown, releasing reports onUp (and onClick for a quick
 * tap). The inner dot shrinks into a square while held.
 */
public class RecordView extends View {
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnGestureListener mListener;
    /**
     * Set on touch-down and cleared on release; besides drawing, it stops onUp firing twice for
     * one press.
     */
    public boolean mPressed;
    /**
     * Wall-clock time of the press, used to tell a tap from a hold.
     */
    public long mDownTime;

    public interface OnGestureListener {
        void onDown();

        void onUp();

        void onClick();
    }

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xCCFFFFFF);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        dotPaint.setColor(0xFFFF4A4A);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, touches are not consumed and no callback fires.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mDownTime = System.currentTimeMillis();
                invalidate();
                if (mListener != null) mListener.onDown();
                // Consuming the down event makes the later up or cancel come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel with no recorded press is consumed silently.
                if (!mPressed) return true;
                mPressed = false;
                invalidate();
                if (mListener != null) {
                    mListener.onUp();
                    // Only a real up shorter than the tap timeout counts as a click; onUp has
                    // already fired, and a cancel never clicks.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && System.currentTimeMillis() - mDownTime < ViewConfiguration.getTapTimeout()) {
                        mListener.onClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring radius is reduced by the stroke width so the ring fits inside the view.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (mPressed) {
            // Example: a 100 px radius gives an 80 px square with 10 px corners while held, and an
            // 80 px dot when idle.
            float half = radius * 0.4f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 4, half / 4, dotPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.8f, dotPaint);
        }
    }
}
