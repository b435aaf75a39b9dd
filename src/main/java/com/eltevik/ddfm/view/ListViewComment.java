/*
 * ListView that asks its parent to stop intercepting touches on touch down and lifts that request
 * on up or cancel. A gesture that starts in the list therefore stays with it inside a scrolling
 * parent.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewComment extends ListView {

	
		public ListViewComment(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		// 解决listView与scrollview的嵌套，拦截子view点击事件
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 父view不拦截子view的事件
				setParentScrollAble(false);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// 父view拦截子view的事件
				setParentScrollAble(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				// 父view拦截子view的事件
				setParentScrollAble(true);
				break;
			}

			return super.onInterceptTouchEvent(ev);
		}

		// 是否把滚动事件交给父scrollview
		private void setParentScrollAble(boolean flag) {
			getParent().requestDisallowInterceptTouchEvent(!flag);
		}
	
}
