/*
 * Frame layout that shows an action tip and an info tip for shake or slide ad templates. Each
 * constructor first inflates a skin through the overridable inflateLayout and then binds the two
 * tip views, so subclasses change only the layout.
 */
package com.sdk.ad.view.template.shake;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.sdk.R;

/**
 * 功能： 滑动广告摇动View,皮肤使用布局变换来切换
 */

public class SlideShakeView extends FrameLayout {
    /**
     * Null until findViews runs, and stays null if the inflated layout lacks tv_tips_action.
     */
    public TextView tipsActionView;
    public TextView tipsInfoView;

    public SlideShakeView(Context context) {
        super(context);
        inflateLayout(context, null);
        findViews();
    }

    public SlideShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
        findViews();
    }

    public SlideShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
        findViews();
    }

    /**
     * Default slide skin. Subclasses override this to switch layouts, and attrs is not used here.
     */
    public void inflateLayout(Context context, AttributeSet attrs) {
        inflate(context, R.layout.shake_slide_view_layout, this);
    }

    public final void findViews() {
        tipsActionView = (TextView) findViewById(R.id.tv_tips_action);
        tipsInfoView = (TextView) findViewById(R.id.tv_tips_info);
    }
}
