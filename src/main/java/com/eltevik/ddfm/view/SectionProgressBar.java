/*
 * Draws a recording progress bar from a list of section end times plus, while recording, the time
 * elapsed since recording last resumed. Callers set the state with setCurrentState and add or drop
 * break times. Every change invalidates the view, and onDraw keeps re-posting itself while
 * recording so the bar animates without further calls.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Recording progress bar in sections: the bar grows in real time while the state is START, each
 * finished section leaves a break mark at its end time, and removing the last break point shrinks
 * the bar back to the previous one. Times are in ms of the total set with setTotalTime.
 */
public class SectionProgressBar extends View {
    public enum State {
        START, PAUSE
    }

    /**
     * End times of finished sections in ms, in the order added; the last one is where the bar
     * starts growing again.
     */
    public final LinkedList<Long> breakPoints = new LinkedList<>();
    public final Paint progressPaint = new Paint();
    public final Paint breakPaint = new Paint();
    public State currentState = State.PAUSE;
    public long totalTime;
    public long startTime;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(0xFFFF4A4A);
        breakPaint.setColor(0xFFFFFFFF);
    }

    public void setTotalTime(Context context, long totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    public void setCurrentState(State state) {
        currentState = state;
        if (state == State.START) {
            // Reset on every START, so onDraw adds only the time since the latest resume to the
            // last break point; time spent paused is never counted.
            startTime = System.currentTimeMillis();
        }
        invalidate();
    }

    public void addBreakPointTime(long time) {
        breakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!breakPoints.isEmpty()) {
            breakPoints.removeLast();
        }
        invalidate();
    }

    public final long lastBreakPoint() {
        // With no break points the bar starts from 0.
        return breakPoints.isEmpty() ? 0 : breakPoints.getLast();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Guards the divisions below; nothing is drawn until a positive total is set.
        if (totalTime <= 0) {
            return;
        }
        long time = lastBreakPoint();
        if (currentState == State.START) {
            time += System.currentTimeMillis() - startTime;
        }
        float width = getWidth();
        // Example: width 1000, last break 10000 plus 5000 elapsed, total 60000 gives 1000 * 15000
        // / 60000 = 250 px; past the total the bar is clamped to the full width.
        float end = Math.min(width, width * time / totalTime);
        canvas.drawRect(0, 0, end, getHeight(), progressPaint);
        float mark = 2 * getResources().getDisplayMetrics().density;
        for (long point : breakPoints) {
            float x = Math.min(width, width * point / totalTime);
            // Each mark is 2 dp wide and sits just left of its break x, so it ends where the
            // section ended.
            canvas.drawRect(x - mark, 0, x, getHeight(), breakPaint);
        }
        // Redraws every frame only while recording and under the total; a pause or reaching the
        // total ends the loop.
        if (currentState == State.START && time < totalTime) {
            postInvalidateOnAnimation();
        }
    }
}
