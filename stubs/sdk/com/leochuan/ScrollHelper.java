/* Stand-in for leochuan's ScrollHelper (not served by a registry here): only the members this app calls. */
package com.leochuan;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollHelper {

    /** Scrolls the list smoothly until the item view sits in its middle. */
    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean horizontal = !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            int delta = (targetView.getLeft() + targetView.getRight()) / 2 - recyclerView.getWidth() / 2;
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            int delta = (targetView.getTop() + targetView.getBottom()) / 2 - recyclerView.getHeight() / 2;
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
