/*
 * Compound row that inflates a title-above-picture layout into itself and fills it from an
 * InfosBean. It shows the title, a time, an image loaded by SpecialUtils, and an ad tag or video
 * and voice icons chosen from the bean's icon type and show flag. The text color string is applied
 * again on every bind.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.pansoft.dingdongfm3.R;

public class TopTextBottomPicView extends LinearLayout {
    public TextView tvAdTag;
    public TextView mTvTopTextBottomPicTitle;
    public TextView mTvTopTextBottomPicTime;
    public ImageView mIvTopTextBottomPic;
    public ImageView mIvTopTextBottomVideo;
    public ImageView mIvTopTextBottomVoice;
    public Context mContext;
    public String backgroundImg;
    public String textColor;

    /**
     * Chains to the two-argument constructor first, so the color calls there run while textColor
     * is still null. Both fields are assigned only after that constructor returns.
     */
    public TopTextBottomPicView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    public TopTextBottomPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Width matches the parent and height wraps content. Inflating with attachToRoot true
        // makes the layout's views children of this view, which is why the findViewById calls
        // below find them.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.item_subject_top_text_bottom_pic, this,
                true);
        mTvTopTextBottomPicTitle = findViewById(R.id.tv_top_text_bottom_pic_title);
        mTvTopTextBottomPicTime = findViewById(R.id.tv_top_text_bottom_pic_time);
        mIvTopTextBottomPic = findViewById(R.id.iv_top_text_bottom_pic);
        mIvTopTextBottomVideo = findViewById(R.id.iv_top_text_bottom_video);
        mIvTopTextBottomVoice = findViewById(R.id.iv_top_text_bottom_voice);
        tvAdTag = findViewById(R.id.tv_ad_tag);
        //设置字体色
        SpecialUtils.setTextColor(mTvTopTextBottomPicTitle, textColor);
        SpecialUtils.setTextColor(mTvTopTextBottomPicTime, textColor);
    }

    /**
     * A null bean leaves the views as they were. The color is set again here because by now the
     * three-argument constructor has assigned textColor.
     */
    public void bindData(InfosBean mInfosBean) {
        if (null == mInfosBean) {
            return;
        }
        //设置字体色
        SpecialUtils.setTextColor(mTvTopTextBottomPicTime, textColor);
        SpecialUtils.setTextColor(mTvTopTextBottomPicTitle, textColor);
        mTvTopTextBottomPicTitle.setText(mInfosBean.getfTitle());
        SpecialUtils.showModuleTitleTime(mInfosBean, mTvTopTextBottomPicTitle, mTvTopTextBottomPicTime);
        SpecialUtils.loadModuleImg(mContext, mInfosBean.getfPic(), mIvTopTextBottomPic);

        // Both icon values go to SpecialUtils.showIcon together with the ad tag and the two icon
        // views, and it decides what each view shows.
        int iconShow = mInfosBean.getfIconShow();
        int iconType = mInfosBean.getfIconType();
        SpecialUtils.showIcon(tvAdTag, mIvTopTextBottomVideo, mIvTopTextBottomVoice, iconType, iconShow);
    }
}
