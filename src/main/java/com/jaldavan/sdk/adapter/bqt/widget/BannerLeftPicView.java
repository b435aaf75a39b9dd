/*
 * Builds a banner ad view with a picture on the left and a title and description beside it,
 * inflated from a layout resource into this FrameLayout. The constructor inflates the layout and
 * sizes the picture once. setData then fills the picture through the SDK's image loader and sets
 * both texts, and setCloseListener wires the close icon. The content container, picture, title and
 * description are exposed together as the views that should react to ad clicks.
 */
package com.jaldavan.sdk.adapter.bqt.widget;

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
import com.jaldavan.sdk.adapter.bqt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 广告左图右文样式
 */
public class BannerLeftPicView extends FrameLayout {

	protected ViewGroup mLayout;
	private ImageView ivPic;
	private TextView tvDesc;
	private TextView tvTitle;
	private ImageView ivClose;
	private LinearLayout mContainer;
	private List<View> viewList;

	public BannerLeftPicView(@NonNull Context context, int width, int height) {
		super(context);
		init(width, height);
	}


	private void init(int width, int height) {
		Context context = getContext();
		// With no context nothing is inflated, so every view field stays null and the getters
		// return null.
		if (context == null) {
			return;
		}
		// 获取LayoutInflater对象
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate布局
		mLayout = (ViewGroup) inflater.inflate(R.layout.adxilu_baidu_banner_template_style_left_pic, this, false);
		ivPic = mLayout.findViewById(R.id.adxilu_baidu_banner_iv_pic);
		mContainer = mLayout.findViewById(R.id.adxilu_baidu_banner_content_container);
		tvTitle = mLayout.findViewById(R.id.adxilu_baidu_banner_tv_title);
		tvDesc = mLayout.findViewById(R.id.adxilu_baidu_banner_tv_desc);
		ivClose = mLayout.findViewById(R.id.adxilu_baidu_banner_iv_close);
		// When height is 0 or below, the picture keeps the width given in the layout.
		if (height > 0) {
			// Aims for a 16:9 picture but caps it at half the banner width with integer math; for
			// example, height 90 and width 300 give 160, capped to 150.
			int estimateWidth = height * 16 / 9;
			estimateWidth = Math.min(estimateWidth, width / 2);
			// Requires the picture's parent in the layout to be a RelativeLayout, or this cast
			// throws.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
			layoutParams.width = estimateWidth;
			ivPic.setLayoutParams(layoutParams);
		}
		// Holds the container, picture, title and description in that order; the close icon is not
		// included, so it is not treated as an ad click.
		viewList = new ArrayList<>();
		viewList.add(mContainer);
		viewList.add(ivPic);
		viewList.add(tvTitle);
		viewList.add(tvDesc);
		addView(mLayout);
	}

	public void setCloseListener(ADXiluSingleClickListener listener) {
		if (ivClose != null && listener != null) {
			ivClose.setOnClickListener(listener);
		}
	}

	/**
	 * Returns the inner content container, not the whole inflated layout.
	 */
	public ViewGroup getViewGroup() {
		return mContainer;
	}

	public List<View> getClickViewList() {
		return viewList;
	}

	public void setData(String src, String title, String desc) {
		Context context = getContext();
		// The picture is loaded only when an image loader is set and the source is non-empty;
		// otherwise it keeps its current content.
		if (ADXiluSdk.getInstance().getImageLoader() != null && ivPic != null && !TextUtils.isEmpty(src) && context != null) {
			ADXiluSdk.getInstance().getImageLoader().loadImage(context, src, ivPic);
		}
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
		if (tvDesc != null) {
			tvDesc.setText(desc);
		}
	}
}
