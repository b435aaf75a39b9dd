/*
 * Adapts ItemTouchHelper to a listener. The helper asks getMovementFlags whether a held item may
 * move, then calls onMove for each position it crosses, and allowed moves go on to
 * ItemTouchMoveListener. Both settings start off, so until they are set every item drags
 * vertically only.
 */
package com.eltevik.ddfm.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder items, handed on to the adapter's listener. The first headNoDragCount items
 * neither move nor take a dragged item's place; drag goes up/down only, or all four ways.
 */
public class RecyclerItemTouchHelperCallBack extends ItemTouchHelper.Callback {
    public interface ItemTouchMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);

        void onItemRemove(int position);
    }

    private final ItemTouchMoveListener moveListener;
    private boolean canUpDownLeftRightDrag;
    private int headNoDragCount;

    public RecyclerItemTouchHelperCallBack(ItemTouchMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setCanUpDownLeftRightDrag(boolean canUpDownLeftRightDrag) {
        this.canUpDownLeftRightDrag = canUpDownLeftRightDrag;
    }

    public void setHeadNoDragCount(int headNoDragCount) {
        this.headNoDragCount = headNoDragCount;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Pinned items get no drag or swipe flags, e.g. with headNoDragCount 2, positions 0 and 1
        // cannot be picked up.
        if (viewHolder.getAdapterPosition() < headNoDragCount) return makeMovementFlags(0, 0);
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (canUpDownLeftRightDrag) drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // No swipe directions are granted, only drag.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Refusing a target in the pinned range keeps an item from being dropped among the pinned
        // ones, e.g. dragging item 4 upward stops at position 2.
        if (target.getAdapterPosition() < headNoDragCount) return false;
        // The listener moves the item in its data and notifies the adapter; returning true tells
        // the helper that the item now sits at the target position.
        return moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        moveListener.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts the drag without a separate handle view.
        return true;
    }
}
