/*
 * Inflates view_left_text_right_pic into itself, caches its child views, and fills them from one
 * InfosBean in bindData. All display work goes through SpecialUtils: the text colour for both text
 * views, the title and time text, the image loaded from fPic, and the icon state taken from
 * fIconType and fIconShow.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.utils.SpecialUtils;

public class LeftTextRightPicView extends LinearLayout
{
    public Context mContext;
    public String backgroundImg;
    public String textColor;

    public TextView mTvLeftRightTitle;
    public TextView mTvLeftRightTime;
    public ImageView mIvLeftRight;
    public TextView tvLeftRightAd;
    public ImageView mIvLeftRightVideo;
    public ImageView mIvLeftRightVoice;

    public LeftTextRightPicView(Context context, String backgroundImg, String textColor) {
        // Chaining to the attribute constructor means inflation runs before backgroundImg and
        // textColor are stored, so those values reach bindData but are not available during
        // construction.
        this(context, null);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    public LeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Attaches the inflated layout as children of this LinearLayout, which is why the
        // findViewById calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.view_left_text_right_pic, this, true);

        mTvLeftRightTitle = findViewById(R.id.tv_left_right_title);
        mTvLeftRightTime = findViewById(R.id.tv_left_right_time);
        mIvLeftRight = findViewById(R.id.iv_left_right);
        mIvLeftRightVideo = findViewById(R.id.iv_left_right_video);
        mIvLeftRightVoice = findViewById(R.id.iv_left_right_voice);
        tvLeftRightAd = findViewById(R.id.tv_left_right_ad);
    }

    public void bindData(InfosBean data)
    {
        // A null entry leaves the views showing whatever they held before.
        if(data == null) return;

        SpecialUtils.setTextColor(mTvLeftRightTime,textColor);
        SpecialUtils.setTextColor(mTvLeftRightTitle,textColor);

        SpecialUtils.showModuleTitleTime(data,mTvLeftRightTitle,mTvLeftRightTime);

        SpecialUtils.loadModuleImg(mContext,data.getfPic(),mIvLeftRight);

        int adShow = data.getfIconShow();
        int adType = data.getfIconType();
        // The argument order here is type first, then show.
        SpecialUtils.showIcon(tvLeftRightAd,mIvLeftRightVideo,mIvLeftRightVoice,adType,adShow);
    }
}
