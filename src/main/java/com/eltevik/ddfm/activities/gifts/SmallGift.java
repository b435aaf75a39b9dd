/*
 * Shows one compact gift notice: the sender's avatar and name, the gift's name and image, and a
 * count. setGiftData fills everything from a SendGiftBean and sizes the parts for normal or large
 * text mode. setGiftCount changes only the count and plays a scale animation on it, and
 * setCancelAnim stops the most recent one of those animations.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.ViewParamsUtils;

/**
 * 送礼物的 Item小View
 */

public class SmallGift extends RelativeLayout {
    public Context context;
    public RelativeLayout mGiftLayout;
    public RelativeLayout mGiftSizeLayout;
    public View view;
    public CircleImageView circleImageView;
    public TextView sendName; //赠送人的名字
    public TextView giftName; //礼物名字
    public ImageView giftImage; //礼物的图片
    public TextView giftCount; //礼物的数量
    /**
     * Holds only the animation from the most recent setGiftCount call; it is null until that
     * method first runs.
     */
    public ScaleAnimation scaleAnimation; //缩放动画

    //初始化View

    public SmallGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    public final void initView(Context context) {
        // With this view as root, the inflated layout is attached to this RelativeLayout, so view
        // is this same object and the lookups below search its new children.
        view = LayoutInflater.from(context).inflate(R.layout.gift_item_small, this);
        mGiftLayout = view.findViewById(R.id.gift_container);
        mGiftSizeLayout = view.findViewById(R.id.gift_size_container);
        circleImageView = view.findViewById(R.id.live_chat_usericon);
        sendName = view.findViewById(R.id.send_name);
        giftName = view.findViewById(R.id.gift_name);
        giftImage = view.findViewById(R.id.gift_image);
        giftCount = view.findViewById(R.id.gift_count);
    }


    /**
     * 设置礼物数据
     *
     * @param sendGiftBean 送礼物的Bean数据
     */
    public void setGiftData(SendGiftBean sendGiftBean) {
        // Calling toString here means a null bean throws before any view changes.
        Log.d("SmallGift", "setGiftData: " + sendGiftBean.toString());

        //获取图片地址
        String giftUserImagUrl = sendGiftBean.getGiftUserImagUrl();
        // When the URL is empty, no load happens and the avatar keeps whatever image it showed
        // before.
        if (!TextUtils.isEmpty(giftUserImagUrl)) {
            Glide.with(getContext()).load(giftUserImagUrl).into(circleImageView);
        }
        //设置送礼人的名字
        sendName.setText(sendGiftBean.getSendUserName());
        //礼物的图片
        String giftImageUrl = sendGiftBean.getGiftImageUrl();
        if (!TextUtils.isEmpty(giftImageUrl)) {
            Glide.with(getContext()).load(giftImageUrl).into(giftImage);
        }
        //礼物的数量
        giftCount.setText("x " + sendGiftBean.getCount());

        //礼物的名字
        giftName.setText("送出 " + sendGiftBean.getGiftName());


        //大字模式下放大显示
        if (BigTextUtils.getmTextInstance().getBigText()) {
            ViewParamsUtils.setViewParams(mGiftSizeLayout, R.dimen.gift_size_big_width, R.dimen.gift_size_big_height);
            ViewParamsUtils.setViewParams(circleImageView, R.dimen.live_gift_chat_header, R.dimen.live_gift_chat_header);
            // The int is taken as scaled pixels (sp), so the sizes also follow the user's font
            // scale.
            giftCount.setTextSize(42);
            sendName.setTextSize(16);
            giftName.setTextSize(16);
            ViewParamsUtils.setViewParams(giftImage, R.dimen.gift_items_image_big, R.dimen.gift_items_image_big);

        } else {
            ViewParamsUtils.setViewParams(mGiftSizeLayout, R.dimen.gift_size_width, R.dimen.gift_size_height);
            ViewParamsUtils.setViewParams(circleImageView, R.dimen.gift_chat_image_min_small, R.dimen.gift_chat_image_min_small);
            giftCount.setTextSize(36);
            sendName.setTextSize(10);
            giftName.setTextSize(10);
            ViewParamsUtils.setViewParams(giftImage, R.dimen.gift_items_image_small, R.dimen.gift_items_image_small);
        }


    }

    /**
     * 更新数量并开始缩放动画
     */
    public void setGiftCount(int count) {
        giftCount.setText("x " + count);
        // Each call loads a new animation instance and replaces the stored one, so setCancelAnim
        // can only cancel the latest animation.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_scale_anim);
        giftCount.startAnimation(scaleAnimation);
    }

    /**
     * 取消当前动画
     */
    public void setCancelAnim() {
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
    }
}
