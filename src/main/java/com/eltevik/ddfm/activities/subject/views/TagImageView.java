/*
 * Shows an image with tag overlays. setData loads the image with left, right or no corner rounding
 * depending on type, then lets SpecialUtils.showIcon set the ad, video and voice tags from the two
 * flags.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.utils.SpecialUtils;

/**
 *专题：带角标的图片
 */
public class TagImageView extends RelativeLayout {

    public Context mContext;
    public ImageView ivImage;
    public TextView tvAdTag;
    public ImageView ivVideoTag;
    public ImageView ivVoiceTag;

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Wraps its content in both directions.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a non-null root and no attach flag, inflate attaches the layout's views to this
        // view, so the lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_tags_image,this);
        ivImage = findViewById(R.id.iv_image);
        ivVideoTag = findViewById(R.id.iv_video_tag);
        ivVoiceTag = findViewById(R.id.iv_voice_tag);
        tvAdTag = findViewById(R.id.tv_ad_tag);
    }

    /**
     * Type 1 rounds the left side and type 3 the right side. Any other type loads the image
     * unrounded with the same placeholder and error drawable. showIcon runs for every type right
     * after the image request is queued, without waiting for the image to load.
     */
    public void setData(String image, int videoFlag, int voiceFlag, int type) {
        if (type==1){
            cutOutImg(image,true,false);
        }else if (type==3){
            cutOutImg(image,false,true);
        }else{
            Glide.with(mContext).load(image)
                    .placeholder(R.drawable.icon_default_315_177).error(R.drawable.icon_default_315_177).into(ivImage);
        }
        SpecialUtils.showIcon(tvAdTag,ivVideoTag,ivVoiceTag,videoFlag,voiceFlag);
    }

    /**
     * 图片加载圆角
     */
    public final void cutOutImg(String icon, boolean roundLeft, boolean roundRight) {
        // roundLeft sets both left corners and roundRight both right corners, so type 1 rounds
        // the left side and type 3 the right side.
        RoundedCornersTransform transform = new RoundedCornersTransform(mContext,20);
        transform.setNeedCorner(roundLeft,roundRight,roundLeft,roundRight);
        RequestOptions options = new RequestOptions().transform(transform);
        // Radius 20 is used here, and icon_default_315_177 is shown while the image loads and when
        // the load fails.
        Glide.with(mContext).asBitmap().load(icon).apply(options).placeholder(R.drawable.icon_default_315_177)
                .error(R.drawable.icon_default_315_177).into(ivImage);

    }



}
