/*
 * Tangram cell view that shows one advertisement image sized to the screen width. On bind it
 * parses the cell's items JSON, takes the first entry, loads its icon once as a bitmap only to
 * learn its aspect ratio, resizes the ImageView from that, and then loads the same URL again as a
 * rounded image. Tapping anywhere on the view passes the ad to TypeJumpUtil.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

public class AdView extends LinearLayout implements ITangramViewLifeCycle {

    private static final String TAG = "AdView";
    /**
     * Holds this view itself, because inflating with a non-null root returns that root; the click
     * listener is set on it.
     */
    private View mInflate;
    private TextView mAdTitle;
    private ImageView mAdImageView;
    /**
     * Written only in onResourceReady and read only there to derive the displayed height.
     */
    private int imgOriginalWidth; // 图片原始宽度
    private int imgOriginalHeight; // 图片原始高度

    public AdView(Context context) {
        super(context);
        initView();
    }

    public AdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mInflate = View.inflate(getContext(), R.layout.item_ad, this);
        mAdImageView = findViewById(R.id.ad_image_view);
        mAdTitle = findViewById(R.id.ad_title);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Only the first ad is shown; a missing or empty items array leaves the image and click
        // listener from any earlier bind untouched.
        List<ADBean> adList = JSON.parseArray(cell.optStringParam("items"), ADBean.class);
        if (adList != null && adList.size() > 0) {
            ADBean adBean = adList.get(0);
            final String fRecommendIcon = adBean.getFRecommendIcon();
            Glide.with(AdView.this).asBitmap().load(fRecommendIcon).into(new CustomTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imgOriginalWidth = resource.getWidth();
                    imgOriginalHeight = resource.getHeight();
                    ViewGroup.LayoutParams layoutParams = mAdImageView.getLayoutParams();
                    // Target width is the screen width minus rv_padding on both sides; the cast
                    // truncates the dimension before it is doubled.
                    int imageWidth = JNTVApplication.getAppResources().getDisplayMetrics().widthPixels
                            - (int) JNTVApplication.getAppResources().getDimension(R.dimen.rv_padding) * 2;
                    int imageHeight = 0;
                    // Height keeps the bitmap's aspect ratio with integer math, multiplying before
                    // dividing. Example: a 1080 px screen with 16 px padding gives width 1048; an
                    // 800x450 image gives 1048*450/800 = 589. A zero bitmap width falls back to
                    // 40% of the width.
                    if (imgOriginalWidth > 0) {
                        imageHeight = imageWidth * imgOriginalHeight / imgOriginalWidth;
                    } else {
                        imageHeight = (int) (imageWidth * 0.4);
                    }
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    mAdImageView.setLayoutParams(layoutParams);
                    // The measured bitmap is discarded; this second load draws the rounded image,
                    // with its placeholder, into the already resized view.
                    LoadImageUtils.loadRoundImg(
                            mAdImageView, fRecommendIcon, R.mipmap.placehold_special, 20);
                }

                @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    // On failure the ratio is unknown, so the view gets the fixed 40% height and
                    // the same rounded load is still attempted with its placeholder.
                    ViewGroup.LayoutParams layoutParams = mAdImageView.getLayoutParams();
                    int imageWidth = JNTVApplication.getAppResources().getDisplayMetrics().widthPixels
                            - (int) JNTVApplication.getAppResources().getDimension(R.dimen.rv_padding) * 2;

                    layoutParams.width = imageWidth;
                    layoutParams.height = (int) (imageWidth * 0.4);
                    mAdImageView.setLayoutParams(layoutParams);
                    LoadImageUtils.loadRoundImg(
                            mAdImageView, fRecommendIcon, R.mipmap.placehold_special, 20);
                }

                @Override public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

            // The listener captures the ad from this bind, so a rebind with new data replaces it.
            mInflate.setOnClickListener(view -> TypeJumpUtil.jumpType(adBean));
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
