/*
 * Text view that always reports itself focused, so focus-dependent behaviour such as marquee
 * scrolling keeps running without real focus.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollForeverTextView extends AppCompatTextView {
	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
