package com.eltevik.ddfm.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;

import java.util.Objects;

public class RVBottomNoDivider extends DividerItemDecoration {
    public final Drawable mDivider;
    public final Rect mBounds = new Rect();
    public final boolean isShowBottomDivider;


    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link LinearLayoutManager}.
     *
     * @param divider The {@link Drawable} to use.
     */
    public RVBottomNoDivider(Drawable divider, boolean isShowBottomDivider) {
        // The app context only serves the superclass; the divider passed in replaces its default
        // drawable.
        super(JNTVApplication.getAppContext(), LinearLayoutManager.VERTICAL);
        mDivider = divider;
        this.isShowBottomDivider = isShowBottomDivider;
        Objects.requireNonNull(divider);
        setDrawable(divider);
    }

    /**
     * Draws a divider below each child; the last child's divider is skipped
     * unless {@code isShowBottomDivider} is set. Nothing is drawn for one child or fewer.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        c.save();
        final int left;
        final int right;

        // With clipToPadding set, dividers are clipped to the padded area, so none draw over the
        // padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        if (childCount <= 1) return;

        // The last visible child gets a divider only when isShowBottomDivider is true.
        for (int i = 0; i < (isShowBottomDivider ? childCount : childCount - 1); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps dividers attached to items that are being animated.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The divider sits inside the bottom edge of the bounds. For example, a bottom of 200
            // with an intrinsic height of 2 draws from 198 to 200.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }
}
