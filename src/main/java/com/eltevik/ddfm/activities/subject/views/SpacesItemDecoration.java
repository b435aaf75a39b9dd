/*
 * Sets each item's left and right offsets from its adapter position and the adapter's item count.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a horizontal list: items are one space apart and the list has one space at each end.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Inner edges get half a space each, so two neighbours add up to one space: space 20 gives
        // 20|item|10+10|item|20. A single item gets 20 on both sides.
        outRect.left = position == 0 ? space : space / 2;
        outRect.right = position == count - 1 ? space : space / 2;
    }
}
