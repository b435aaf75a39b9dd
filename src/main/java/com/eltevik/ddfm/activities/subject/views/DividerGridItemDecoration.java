/*
 * Spaces and draws dividers for a RecyclerView laid out by a GridLayoutManager or a
 * StaggeredGridLayoutManager. getItemOffsets splits mDividerWidth between neighbouring columns so
 * that every item gets the same total horizontal inset. It also adds a bottom gap except on the
 * row that isLastRow reports as last. onDraw then paints mDivider below and to the right of each
 * attached child using the drawable's intrinsic size, which is independent of mDividerWidth.
 * mDivider must be assigned before the first draw, since both draw passes dereference it.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public Drawable mDivider;

    public int mDividerWidth;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView calls this before drawing the children, so the strips lie beneath the item
        // views; the horizontal pass runs first.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
    /**
     * 获取列数
     */

    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending the strip to the right by the divider's width also covers the corner where
            // this bottom strip meets the strip that drawVertical draws.
            final int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //得到view的索引
        int childAdapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, childAdapterPosition, spanCount, childCount);
        //////以下就是计算出每个child的左右间隔值////////
        int totalWidth = mDividerWidth * (spanCount - 1);
        // With spanCount 3 and mDividerWidth 30, totalWidth is 60, singleWidth 20 and singleExtra
        // 10. Columns 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so each item loses 20 in
        // total and each gap between columns is 20+10 = 30.
        int singleWidth = totalWidth / spanCount;
        int singleExtra = mDividerWidth - singleWidth;
        int column = childAdapterPosition % spanCount;
        int left = column * singleExtra;
        int right = singleWidth - left;
        ///////以下是指定最终的偏移量，中间空开的距离///////
        //如果是最后一行，则不需要绘制底部
        outRect.set(left, 0, right, isLastRow ? 0 : mDividerWidth);
    }

    /**
     * 判断是否是最后一行
     */
    public final boolean isLastRow(RecyclerView parent, int viewPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //如果一共有5个元素，列数是4，此时5/4+1=2，而前四个元素的行数为1
            int lines = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            // With 8 items and 4 columns, lines is 2, and positions 4 to 7 each give 4/4+1 through
            // 7/4+1 = 2, so those four return true.
            if (lines == viewPosition / spanCount + 1) {//判断当前view所在的行数是元素最后的行数
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // A vertical staggered grid treats every position at or after childCount minus
                // childCount%spanCount as last; with 10 items and 4 spans the threshold is 8, so
                // positions 8 and 9 qualify.
                if (viewPosition >= childCount - childCount % spanCount) {
                    return true;
                }
            } else if ((viewPosition + 1) % spanCount == 0) {
                return true;
            }
        }

        return false;
    }
}
