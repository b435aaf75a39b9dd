/*
 * Watches every layout pass of the activity's first content child and, when the visible window
 * height changes, sets that child's height to the visible part while the keyboard is open and back
 * to the full root height otherwise. The listener keeps the only reference to the instance, so
 * assistActivity returns nothing. It must run after the content view is set, since it reads the
 * content's first child.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen activities with adjustResize: shrinks the content to the visible area while the
 * soft keyboard is up, which the window does not do by itself.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int sansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = sansKeyboard - usableHeightNow;
            // The keyboard counts as open when it takes more than a quarter of the root height.
            // With a root of 2000 and a visible height of 1200, the gap of 800 exceeds 500, so the
            // child gets 1200; a 60 px status bar alone leaves the child at 2000.
            frameLayoutParams.height = heightDifference > sansKeyboard / 4 ? sansKeyboard - heightDifference : sansKeyboard;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
