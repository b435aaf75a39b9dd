/*
 * A vertical layout whose header slides away before the content scrolls. Measuring makes the
 * layout taller than the screen by the header's height, and gives the last child the height left
 * over. The layout then moves through scrollY from 0 to the header height. Touches are intercepted
 * only when the drag direction and ScrollableHelper.isTop allow the header to move; otherwise the
 * inner list gets the touch.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the inner list: an upward
 * drag first moves the header out, a downward drag brings it back once the current scrollable view
 * (see getHelper) is at its top. The last child gets the full height, so it fills the screen when
 * the header is gone.
 */
public class ScrollableLayout extends LinearLayout {
    public final ScrollableHelper mHelper = new ScrollableHelper();
    /**
     * The distance a finger must travel before a touch counts as a drag.
     */
    public final int mTouchSlop;
    public float mDownY;
    public float mLastY;
    public boolean mDragging;
    /**
     * The header's measured height and the largest scrollY the layout allows.
     */
    public int mMaxY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // With fewer than two children, it acts as a plain LinearLayout.
        if (count < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View header = getChildAt(0);
        // An unspecified height lets the header take its natural height.
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        mMaxY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Measured taller by the header height; example: a 2000 px screen and a 400 px header give
        // 2400 px of content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        int used = 0;
        for (int i = 0; i < count - 1; i++) {
            used += getChildAt(i).getMeasuredHeight();
        }
        View last = getChildAt(count - 1);
        if (last.getVisibility() != GONE) {
            // Example: 2400 px total minus a 400 px header and a 100 px tab bar leaves 1900 px, so
            // with the header gone the tab bar and last child fill the 2000 px exactly.
            last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height + mMaxY - used), MeasureSpec.EXACTLY));
        }
        // Reports only the given height; the extra content is reached by scrolling.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks visible children one under another at their measured heights, so the content runs
        // past the bottom by the header height.
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // The layout takes the gesture only after the finger passes the slop in a
                // direction it can scroll; otherwise the child keeps it.
                if (Math.abs(dy) > mTouchSlop && wantsDrag(dy)) {
                    mDragging = true;
                    // Restarting from the current point stops the first scroll step jumping by the
                    // slop distance.
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Up-drag while the header still shows, or down-drag with the inner list at its top.
     */
    public final boolean wantsDrag(float dy) {
        int y = getScrollY();
        // Example: with a 400 px header, an upward drag at scrollY 400 gives false so the list
        // scrolls, and a downward drag at scrollY 400 with the list at its top gives true.
        return dy < 0 ? y < mMaxY : y > 0 && mHelper.isTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Moving the finger up gives a positive delta and scrolls the content up; scrollBy
                // passes through the clamp in scrollTo.
                scrollBy(0, (int) (mLastY - y));
                mLastY = y;
                return true;
            default:
                // Up and cancel end the drag.
                mDragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll is clamped to 0..mMaxY, so the header never moves past fully shown or fully
        // hidden.
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }
}
