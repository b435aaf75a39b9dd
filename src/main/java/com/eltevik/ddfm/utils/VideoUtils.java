/*
 * Moves a view between parents, since a view that already has a parent cannot be added to another.
 */
package com.eltevik.ddfm.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class VideoUtils {
    public static void removeViewFormParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // No parent, or one that is not a ViewGroup, leaves the view as it is.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }

    /** Moves the view into the container, first taking it out of its old parent. */
    public static void addView(ViewGroup container, View view) {
        if (container == null || view == null) return;
        // Without this step addView throws IllegalStateException for a child that already has a
        // parent.
        removeViewFormParent(view);
        container.addView(view);
    }
}
