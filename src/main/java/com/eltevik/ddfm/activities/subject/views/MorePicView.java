/*
 * Inflates view_more_pic into itself and fills a title, a time and up to three TagImageView slots
 * from one InfosBean. bindData applies textColor and sets the title and time through SpecialUtils.
 * It then splits fPic on commas and hands each piece to a slot, along with fIconType, fIconShow
 * and the slot number 1 to 3.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.utils.SpecialUtils;

import java.util.Arrays;
import java.util.List;

public class MorePicView extends LinearLayout
{
    public Context mContext;
    public String backgroundImg;
    public String textColor;

    public TextView mTvMorePicTitle;
    public TextView mTvMorePicTime;
    public TagImageView mIvMorePic1;
    public TagImageView mIvMorePic2;
    public TagImageView mIvMorePic3;

    public MorePicView(Context context,String backgroundImg,String textColor) {
        // As in LeftTextRightPicView, textColor is stored after inflation, so it takes effect only
        // when bindData runs.
        this(context, null);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    public MorePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_more_pic, this);

        mTvMorePicTitle = findViewById(R.id.tv_more_pic_title);
        mTvMorePicTime = findViewById(R.id.tv_more_pic_time);
        mIvMorePic1 = findViewById(R.id.iv_more_pic_1);
        mIvMorePic2 = findViewById(R.id.iv_more_pic_2);
        mIvMorePic3 = findViewById(R.id.iv_more_pic_3);
    }

    public void bindData(InfosBean data)
    {
        if(data == null) return;

        SpecialUtils.setTextColor(mTvMorePicTime,textColor);
        SpecialUtils.setTextColor(mTvMorePicTitle,textColor);

        SpecialUtils.showModuleTitleTime(data,mTvMorePicTitle,mTvMorePicTime);

        // Without a picture string no slot is updated, and slots beyond the split count keep their
        // previous data; for "a,b" only slots 1 and 2 change.
        if(data.getfPic()!=null) {
            List<String> picList = Arrays.asList(data.getfPic().split(","));

            for (int i=0; i < picList.size(); i++)
            {
                // Index 0 fills slot 1, index 1 fills slot 2, and every later index fills slot 3,
                // always with element 2. So for "a,b,c,d", slot 3 ends up with c.
                if (i == 0) {
                    mIvMorePic1.setData(picList.get(0), data.getfIconType(), data.getfIconShow(),1);
                } else if (i == 1) {
                    mIvMorePic2.setData(picList.get(1), data.getfIconType(), data.getfIconShow(),2);
                } else {
                    mIvMorePic3.setData(picList.get(2), data.getfIconType(), data.getfIconShow(),3);
                }
            }
        }
    }
}
