/*
 * Spaces a two-column grid: every cell gets itemSpace above it, and cells at odd adapter
 * positions, the right column, also get itemSpace on their left, which forms the gap between
 * columns.
 */
package com.eltevik.ddfm.activities.anchor_circle;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AnchorCircleItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;// 间隔距离

    public AnchorCircleItemDecoration(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with itemSpace 10: position 4 gets left 0 and top 10, and position 5 gets left
        // 10 and top 10. A view with no adapter position gives -1, and -1 % 2 is -1 in Java, so
        // neither branch runs.
        if (parent.getChildAdapterPosition(view) % 2 == 0){
            outRect.left = 0;
        outRect.top = itemSpace;
        }else if(parent.getChildAdapterPosition(view) % 2 == 1){
            outRect.left = itemSpace;
            outRect.top = itemSpace;
        }


    }
}
