/*
 * onInterceptTouchEvent and onTouchEvent share the down position, the start position and
 * mDragging. Until the finger passes the slop, children keep the gesture. After that, the layout
 * takes the events and follows the finger through moveTo. A gesture that never becomes a drag ends
 * in performClick.
 */
package com.eltevik.ddfm.view.dragview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Layout the user can drag around inside its parent. A drag starts only after the finger moves
 * past the touch slop, so taps still reach the children; the view stays within the parent.
 */
public class DragViewLayout extends RelativeLayout {
    public final int mTouchSlop;
    public float mDownRawX;
    public float mDownRawY;
    public float mStartX;
    public float mStartY;
    public boolean mDragging;

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void recordDown(MotionEvent ev) {
        // Raw screen coordinates are used because the view itself moves under the finger, which
        // would shift view-local coordinates.
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mStartX = getX();
        mStartY = getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 16 px: a move of (10, 10) is 14.1 px, so children keep
                // the gesture; a move of (12, 12) is 17 px, so the drag starts.
                if (Math.hypot(ev.getRawX() - mDownRawX, ev.getRawY() - mDownRawY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent, which uses the
        // down position recorded here.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event.
                recordDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(ev.getRawX() - mDownRawX, ev.getRawY() - mDownRawY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mStartX + ev.getRawX() - mDownRawX, mStartY + ev.getRawY() - mDownRawY);
                }
                return true;
            default:
                // Up and cancel both end the gesture. Only an up that never became a drag counts
                // as a click.
                boolean wasDragging = mDragging;
                mDragging = false;
                if (!wasDragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
    }

    public final void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Example: a parent 1080 px wide and a view 200 px wide keep x within 0–880, so -30
            // becomes 0. A view wider than its parent is pinned at 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
