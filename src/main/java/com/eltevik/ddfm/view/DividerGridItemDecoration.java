/*
 * Draws grid dividers for a RecyclerView that uses a grid or staggered grid layout manager, and
 * reserves room for them around each item. getItemOffsets asks getSpanCount for the column count
 * and isLastRow whether the item ends the list, then splits one divider width across the columns
 * of a row. onDraw paints a strip under each attached child and a strip to its right, both from
 * the shared mDivider.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {
            android.R.attr.listDivider
    };

    /**
     * Painted for both strips: its intrinsic height sets the thickness under items and its
     * intrinsic width the thickness to the right.
     */
    public Drawable mDivider;

    /**
     * Fixed at construction; in this class only getItemOffsets reads it, so later size changes of
     * mDivider do not move the offsets.
     */
    public int mDividerWidth;

    public DividerGridItemDecoration(Context context, Drawable drawable) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = drawable;
        mDividerWidth = mDivider.getIntrinsicWidth();
        a.recycle();
    }

    /**
     * A ShapeDrawable with no shape fills its bounds with the paint colour, so dividerSize sets
     * the thickness of both strips.
     */
    public DividerGridItemDecoration(Context context, int dividerSize, int dividerColor) {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(dividerSize);
        drawable.setIntrinsicHeight(dividerSize);
        drawable.getPaint().setColor(dividerColor);

        mDivider = drawable;
        mDividerWidth = mDivider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * Returns -1 for any other layout manager or when none is set.
     */
    public final int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    // 绘制横向statcked_item分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Only attached children are visited, so dividers follow the items currently on screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Extending past the right margin by the divider width fills the corner square below
            // the vertical strip, so the lines meet without a gap.
            final int right = child.getRight() + params.rightMargin
                    + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    // 绘制纵向statcked_item分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The vertical strip spans the child's height including both margins and stops where
            // the horizontal strip begins.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Row count rounded up: 10 items in 3 spans gives 4 rows, and only position 9 (9/3 + 1
            // = 4) lands on the last one.
            int lines = childCount % spanCount == 0 ? childCount / spanCount
                    : childCount / spanCount + 1;
            if (lines == pos / spanCount + 1)// 如果是最后一行，则不需要绘制底部
            {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Counts full rows only: with 10 items and 3 spans the cutoff is 9, so position 9
                // is last.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                    return true;
            } else {
                // Every position whose 1-based index is a multiple of spanCount counts as last:
                // with 3 spans that is 2, 5, 8 and so on.
                if ((pos + 1) % spanCount == 0)// 如果是最后一行，则不需要绘制底部
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // Uses the adapter's full item count, not the attached child count, so the last row is
        // judged over the whole list.
        boolean isLastRow = isLastRow(parent,position,spanCount,parent.getAdapter().getItemCount());
        int columnWidth = mDividerWidth * (spanCount - 1) / spanCount; // 每个 item 分摊的分割线宽度
        // With width 30 and 3 spans, columnWidth is 20 and columns 0, 1, 2 get left 0, 10, 20 and
        // right 20, 10, 0. Each adjacent pair then sums to one full divider of 30, and the outer
        // edges get 0.
        int left = (mDividerWidth - columnWidth) * (position % spanCount);
        outRect.set(left, 0, columnWidth - left, isLastRow ? 0 : mDividerWidth);
    }

}
