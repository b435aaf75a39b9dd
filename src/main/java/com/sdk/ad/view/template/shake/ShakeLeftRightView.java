/*
 * Shake prompt skin that swaps in the left-right layout; the two tip TextViews are still bound by
 * the base class's findViews.
 */
package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.util.AttributeSet;

import com.adsdk.sdk.R;

public class ShakeLeftRightView extends SlideShakeView {
    public ShakeLeftRightView(Context context) {
        super(context);
    }

    public ShakeLeftRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeLeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs during super construction, so the result depends only on the arguments and the layout
     * resource.
     */
    @Override
    public void inflateLayout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.shake_leftright_view_layout, this);
    }
}
