/*
 * Adds fixed pixel padding around every item of a RecyclerView.
 */
package com.eltevik.ddfm.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same left, top, right and bottom spacing, in pixels.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public RecyclerItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The same for every position, so adjacent items add up: top 8 and bottom 8 give 16 px
        // between rows.
        outRect.set(left, top, right, bottom);
    }
}
