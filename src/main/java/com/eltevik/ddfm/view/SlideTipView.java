/*
 * Overlay tip for seeking that shows a progress string, such as "0:00/0:00", over a directional
 * background image. The text is vertically centred and pinned to the right edge for forward or the
 * left edge for backward. mDirection records which side is active, so setScrollToLeft and
 * setScrollToRight only rebuild the layout when the direction actually changes.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltevik.ddfm.R;

/**
 * 快进快退提示
 */
public class SlideTipView extends FrameLayout {
    public TextView centerTv;
    public LayoutParams centerTvLayoutParams;
    public int mDirection = 0; //0表示要展示的是快进 1表示要展示的是快退
    public SlideTipView(Context context) {
        super(context);
        initView();
    }

    public final void initView() {
        centerTv = new TextView(getContext());
        centerTv.setTextSize(12);
        centerTv.setTextColor(getResources().getColor(R.color.white));
        centerTv.setText("0:00/0:00");
        centerTvLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // mDirection is still 0 during construction, so the view always starts in the
        // right-aligned forward layout.
        if(mDirection == 0){
            rightSetting();
        }else{
            leftSetting();
        }
        // The same params object stays in centerTvLayoutParams, so later gravity and margin
        // changes are written into the params this view already holds.
        addView(centerTv,centerTvLayoutParams);
    }


    public void setScrollToLeft() {
        if(mDirection == 0){
            leftSetting();
        }
    }

    public final void leftSetting(){
        setBackgroundResource(com.pansoft.dingdongfm3.R.mipmap.sound_fast_6);
        centerTvLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        centerTvLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.slide_tip_right_margin);
        mDirection = 1;
    }

    public void setScrollToRight() {
        if(mDirection == 1){
            rightSetting();
        }
    }
    public final void rightSetting(){
        setBackgroundResource(com.pansoft.dingdongfm3.R.mipmap.sound_fast_5);
        centerTvLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        centerTvLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.slide_tip_right_margin);
        mDirection = 0;
    }

    public void setProgressText(String formatDuration) {
        centerTv.setText(formatDuration);
    }
}
