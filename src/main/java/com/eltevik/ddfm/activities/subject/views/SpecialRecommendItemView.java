/*
 * Shows one info item as a row with its title and a read-count line, both tinted with the colour
 * given to the three-argument constructor each time bindData runs.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.utils.StringFormat;

/**
 *专题：推荐内容（item）
 */
public class SpecialRecommendItemView extends LinearLayout {

    public Context mContext;
    public TextView mTvMorePicTitle;
    public TextView mTvMorePicTime;
    public String backgroundImg;
    public String textColor;


    public SpecialRecommendItemView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg  = backgroundImg;
        this.textColor = textColor;
    }
    /**
     * Used directly, this constructor leaves backgroundImg and textColor null.
     */
    public SpecialRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.item_special_graphic, this, true);
        mTvMorePicTitle = findViewById(R.id.tv_more_pic_title);
        mTvMorePicTime = findViewById(R.id.tv_more_pic_time);

    }
    public void bindData(InfosBean infosBean) {
        if (infosBean == null) {
            return;
        }
        // The colour is set before the text. The font span in the HTML line then overrides it for
        // the red label only.
        SpecialUtils.setTextColor(mTvMorePicTime,textColor);
        SpecialUtils.setTextColor(mTvMorePicTitle,textColor);
        mTvMorePicTitle.setText(infosBean.getfTitle());
        // StringFormat.getVoteString formats getfReadNum for display. Html.fromHtml turns the font
        // tag into a coloured span ahead of the count and its suffix.
        String value = " <font color=\"#f34646\">专题 </font>"+StringFormat.getVoteString(infosBean.getfReadNum())+"阅读";
        mTvMorePicTime.setText(Html.fromHtml(value));
    }

}
