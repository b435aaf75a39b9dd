/*
 * Holds the container of the page now shown, so ScrollableLayout can ask whether that page's list
 * is at its top.
 */
package com.eltevik.ddfm.view;

import android.view.View;

/**
 * Knows the scrollable view of the page now shown under a ScrollableLayout and whether it is
 * scrolled to its top, so the layout knows when to bring its header back.
 */
public class ScrollableHelper {
    /**
     * Must be replaced when the visible page changes, or isTop answers for the old page.
     */
    public ScrollableContainer mCurrentScrollableContainer;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mCurrentScrollableContainer = scrollableContainer;
    }

    public View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * True when there is no scrollable view or it cannot scroll further up.
     */
    public boolean isTop() {
        View view = getScrollableView();
        // canScrollVertically(-1) is false when the view cannot scroll further up.
        return view == null || !view.canScrollVertically(-1);
    }
}
