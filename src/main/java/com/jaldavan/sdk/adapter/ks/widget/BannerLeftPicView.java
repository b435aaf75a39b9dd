/*
 * Builds a banner with a picture on the left and a title and description, inflated from a layout
 * and added as this frame's only child. The constructor inflates the layout and sets the picture
 * width. setData then fills in the image and the text, while getViewGroup and getClickViewList
 * hand the content container and the clickable views to the caller for ad binding. If no Context
 * is available every field stays null, and the public methods guard against that.
 */
package com.jaldavan.sdk.adapter.ks.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.listener.ADXiluSingleClickListener;
import com.jaldavan.sdk.adapter.ks.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ModuleName:   横幅-左图样式
 */
public class BannerLeftPicView extends FrameLayout {

    protected ViewGroup mLayout;
    private LinearLayout mContainer;
    private ImageView ivClose;
    private ImageView ivPic;
    private TextView tvTitle;
    private TextView tvDesc;
    /**
     * Holds the container, picture, title and description; the close button is left out so it does
     * not count as an ad click.
     */
    private List<View> viewList;

    public BannerLeftPicView(@NonNull Context context, int width, int height) {
        super(context);
        init(width, height);
    }

    private void init(int width, int height) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Inflated with attachToRoot false so the layout's own params are used; it is attached
        // explicitly by addView at the end of init.
        mLayout = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.adxilu_kuaishou_banner_template_style_left_pic, this, false);
        ivPic = mLayout.findViewById(R.id.adxilu_kuaishou_banner_iv_pic);
        mContainer = mLayout.findViewById(R.id.adxilu_kuaishou_banner_content_container);
        tvTitle = mLayout.findViewById(R.id.adxilu_kuaishou_banner_tv_title);
        tvDesc = mLayout.findViewById(R.id.adxilu_kuaishou_banner_tv_desc);
        ivClose = mLayout.findViewById(R.id.adxilu_kuaishou_banner_iv_close);

        // The picture width is 16:9 of the height, capped at half the given width. For height 90
        // and width 400: 90*16/9 = 160, which is under the cap of 200, so 160 is used. For width
        // 300 the cap of 150 wins. A height of 0 or less keeps the width from the layout.
        if (height > 0) {
            int picCalWidth = (height * 16) / 9;
            int screenCalWidth = width / 2;
            int finalImageViewWidth = picCalWidth >= screenCalWidth ? screenCalWidth : picCalWidth;
            // The cast requires the picture's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
            layoutParams.width = finalImageViewWidth;
            ivPic.setLayoutParams(layoutParams);
        }

        viewList = new ArrayList<>();
        viewList.add(mContainer);
        viewList.add(ivPic);
        viewList.add(tvTitle);
        viewList.add(tvDesc);

        addView(mLayout);
    }

    public void setCloseListener(ADXiluSingleClickListener listener) {
        // A null listener is ignored, so a listener set earlier is not cleared.
        if (ivClose != null && listener != null) {
            ivClose.setOnClickListener(listener);
        }
    }

    public ViewGroup getViewGroup() {
        return mContainer;
    }

    public List<View> getClickViewList() {
        return viewList;
    }

    public void setData(String imageUrl, String title, String desc) {
        Context context = getContext();
        // The image is loaded only when the SDK has an image loader and the URL is non-empty; the
        // title and description are set regardless.
        if (ADXiluSdk.getInstance().getImageLoader() != null && ivPic != null && !TextUtils.isEmpty(imageUrl) && context != null) {
            ADXiluSdk.getInstance().getImageLoader().loadImage(context, imageUrl, ivPic);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvDesc != null) {
            tvDesc.setText(desc);
        }
    }

}
