/*
 * Compound view that shows a remote image with an optional corner label. setImageData reads a
 * pixel size encoded after the last '*' in the URL, uses it to size the image box and to flag very
 * tall images, flags URLs with a gif extension, then hands the URL to Glide with a placeholder.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.pansoft.dingdongfm3.R;

public class LabelImageView extends RelativeLayout {
    public TextView mTvLabel;
    public ImageView mImageView;

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates through the application context, so child views are created with it rather than
        // with the context passed in.
        LayoutInflater.from(JNTVApplication.getAppContext()).inflate(R.layout.view_label_image_view, this);
        mImageView = findViewById(R.id.m_iv_gallery);
        mTvLabel = findViewById(R.id.tv_label);
    }

    public void setImageData(String url) {
        if (mImageView != null) {
            // Expects a URL ending like *WIDTHxHEIGHT.ext; with no '*', or one at index 0, the
            // fallback branch runs.
            int start = url.lastIndexOf("*");
            if(start>0){
                String size = url.substring(start+1);
                // Throws NumberFormatException unless the text after '*' holds two integers around
                // an 'x' before the last dot.
                int width = Integer.parseInt(size.substring(0, size.lastIndexOf("x")));
                int height = Integer.parseInt(size.substring(size.lastIndexOf("x")+1, size.lastIndexOf(".")));
                // 300x1000 gives 0.3, which is below 0.33, so the long-image label shows and the
                // box takes the maximum height. 1000x1000 gives 1.0, which is above 0.9, so the
                // box is square.
                double radio = ((double)width/(double)height);
                if(radio < 0.33){
                    mTvLabel.setVisibility(VISIBLE);
                    mTvLabel.setText("长图");
                }

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.label_image_width);
                if(radio > 0.9){
                    layoutParams.height = (int) getResources().getDimension(R.dimen.label_image_width);
                }else {
                    layoutParams.height = (int) getResources().getDimension(R.dimen.label_image_max_height);
                }

                mImageView.setLayoutParams(layoutParams);
            }else {
                // With no size hint the width is fixed and the height is bounded between the
                // square width and the maximum height.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) mImageView.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.label_image_width);
                mImageView.setMinimumHeight((int) getResources().getDimension(R.dimen.label_image_width));
                mImageView.setMaxHeight((int) getResources().getDimension(R.dimen.label_image_max_height));
                mImageView.setLayoutParams(layoutParams);
            }
            // The extension is everything after the last dot, compared case-sensitively, so only
            // lowercase gif is labelled.
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if("gif".equals(ext)){
                mTvLabel.setVisibility(VISIBLE);
                mTvLabel.setText("GIF");
            }
            Glide.with(JNTVApplication.getAppContext())
                    .load(url)
                    .placeholder(R.mipmap.default_icon)
                    .into(mImageView);
        }
    }
}
