/*
 * Catches IndexOutOfBoundsException from a layout pass, logs it and skips that pass instead of
 * crashing.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" crash when the list is changed
 * between a notify and the next layout: the failed layout pass is logged and skipped.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other error still propagates.
            Log.e("WrapContentLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
