/*
 * Draws up to frameCount video thumbnails in equal cells, with two draggable handles over them and
 * the area outside the handles shaded. Handle positions are stored as fractions of the width.
 * Touch events move the handles and convert their positions to milliseconds using the duration
 * from init. init clears the frames, so it must come before the bitmaps are added one by one
 * through addBitmap.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of video frames with two handles that pick the part of the clip to keep. Touching a
 * handle reports onVideoRangeChangeKeyDown; each move reports the chosen begin and end in ms.
 */
public class VideoFrameListView extends View {
    /**
     * Drawn in order into cells; bitmaps beyond frameCount are kept but not drawn.
     */
    public final List<Bitmap> frames = new ArrayList<>();
    public final Paint shadePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public final RectF rect = new RectF();
    public OnVideoRangeChangedListener mListener;
    public long durationMs;
    public int frameCount = 10;
    /** Handle positions as fractions of the width. */
    public float left = 0f;
    public float right = 1f;
    /**
     * 0 means no handle, 1 the left handle, 2 the right handle.
     */
    public int dragging;
    public float handleWidth;

    public interface OnVideoRangeChangedListener {
        void onVideoRangeChangeKeyDown();

        void onVideoRangeChanged(long beginMs, long endMs);
    }

    public VideoFrameListView(Context context) {
        this(context, null);
    }

    public VideoFrameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        handlePaint.setColor(0xFFFFD24A);
        handleWidth = 8 * getResources().getDisplayMetrics().density;
    }

    public void setOnVideoRangeChangedListener(OnVideoRangeChangedListener listener) {
        mListener = listener;
    }

    public void init(Context context, PLMediaFile mediaFile, int frameCount) {
        // At least one cell, so onDraw never divides by zero.
        this.frameCount = Math.max(1, frameCount);
        durationMs = mediaFile.getDurationMs();
        frames.clear();
        left = 0f;
        right = 1f;
        invalidate();
    }

    public void addBitmap(Bitmap bitmap) {
        frames.add(bitmap);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth();
        if (width <= 0) return false;
        // Touch x as a fraction of the width, clamped to 0..1.
        float x = Math.max(0, Math.min(1, event.getX() / width));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A handle is grabbed within three handle widths: width 800 and a 16 px handle
                // give 0.06, or 48 px. The left handle wins when both are in reach and it is not
                // farther away.
                float slop = 3 * handleWidth / width;
                if (Math.abs(x - left) <= slop && Math.abs(x - left) <= Math.abs(x - right)) {
                    dragging = 1;
                } else if (Math.abs(x - right) <= slop) {
                    dragging = 2;
                } else {
                    dragging = 0;
                    // Touches away from the handles are not consumed, so the rest of that gesture
                    // goes elsewhere.
                    return false;
                }
                if (mListener != null) mListener.onVideoRangeChangeKeyDown();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The handles stay at least two handle widths apart (32 of 800 px = 0.04).
                float min = 2 * handleWidth / width;
                if (dragging == 1) {
                    left = Math.min(x, right - min);
                } else if (dragging == 2) {
                    right = Math.max(x, left + min);
                }
                left = Math.max(0, left);
                right = Math.min(1, right);
                invalidate();
                if (dragging != 0 && mListener != null) {
                    // Fractions become ms: duration 10000 with left 0.25 gives begin 2500.
                    mListener.onVideoRangeChanged((long) (durationMs * left), (long) (durationMs * right));
                }
                // ACTION_UP still applies and reports the final position before the handle is
                // released.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragging = 0;
                return true;
            default:
                // Any other action, such as cancel, releases the handle without reporting.
                dragging = 0;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float cell = width / frameCount;
        for (int i = 0; i < frames.size() && i < frameCount; i++) {
            rect.set(i * cell, 0, (i + 1) * cell, height);
            // Each bitmap is scaled to fill its cell.
            canvas.drawBitmap(frames.get(i), null, rect, null);
        }
        float l = left * width;
        float r = right * width;
        canvas.drawRect(0, 0, l, height, shadePaint);
        canvas.drawRect(r, 0, width, height, shadePaint);
        // Handles are drawn inside the kept range and joined by thin bars at the top and bottom,
        // each a third of a handle width thick.
        canvas.drawRect(l, 0, l + handleWidth, height, handlePaint);
        canvas.drawRect(r - handleWidth, 0, r, height, handlePaint);
        canvas.drawRect(l, 0, r, handleWidth / 3, handlePaint);
        canvas.drawRect(l, height - handleWidth / 3, r, height, handlePaint);
    }
}
