/*
 * Draws a solid divider of fixed height and colour below each RecyclerView item. getItemOffsets
 * reserves mHeight pixels under every item, and onDraw paints a rectangle into that gap across the
 * parent's width, inside its padding.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends DividerItemDecoration {
	public int mHeight;
	public int mColor;
	
	public RecyclerViewDivider(Context context, int height, @ColorInt int color) {
		super(context, DividerItemDecoration.VERTICAL);
		mHeight = height;
		mColor = color;
	}
	/**
	 *设置item的偏移量
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Space is added only at the bottom, and for every item including the last.
		outRect.set(0, 0, 0, mHeight);
	}
	
	/**
	 * 绘制分割线
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int childSize = parent.getChildCount();
		
		for (int i = 0; i < childSize; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Uses the child's bottom plus margin plus translation so the divider follows animated
			// items: bottom 200, margin 8 and translationY 4.4 give top 212.
			int top = child.getBottom() + layoutParams.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
			int bottom = top + mHeight;
			Rect rect = new Rect(left,top,right,bottom);
			Paint paint = new Paint();
			paint.setColor(mColor);
			c.drawRect(rect,paint);
		}
	}
	
	
}
