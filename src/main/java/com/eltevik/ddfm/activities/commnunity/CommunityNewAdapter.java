/*
 * Binds community entries into header-style rows. Each row shows the name, the introduction
 * prefixed with "简介：", and a rounded picture, and gets margins that depend on its position. The
 * margins are set on every bind because row views are reused across positions.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CommunityNewAdapter extends CommonAdapter<CommunityInfoBean> {

	/**
	 * 最近一次绑定项的社区Id
	 */
	public String mCommunityID;
	/**
	 * The context given to the constructor, used here to read the dimension resources for the
	 * margins.
	 */
	public Context mContext;

	public CommunityNewAdapter(Context context, ArrayList<CommunityInfoBean> datas) {
		super(context, R.layout.item_community_header, datas);
		this.mContext = context;
	}

	@Override
	public void convert(ViewHolder viewHolder, CommunityInfoBean info, int position) {
		RelativeLayout rl_show_add = viewHolder.getView(R.id.root);
		// The cast requires the row's root view to be a direct child of a RecyclerView.
		ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) rl_show_add.getLayoutParams();
		// The first row gets a smaller top margin (padding_5) than the others (padding_height_13);
		// all rows use padding_10 on the sides and bottom. getDimension returns pixels as a float
		// and the cast drops the fraction, so 10.75 becomes 10.
		if (position == 0) {
			layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.padding_10),
							(int) mContext.getResources().getDimension(R.dimen.padding_5),
							(int) mContext.getResources().getDimension(R.dimen.padding_10),
							(int) mContext.getResources().getDimension(R.dimen.padding_10));
		} else {
			layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.padding_10),
							(int) mContext.getResources().getDimension(R.dimen.padding_height_13),
							(int) mContext.getResources().getDimension(R.dimen.padding_10),
							(int) mContext.getResources().getDimension(R.dimen.padding_10));
		}
		rl_show_add.setLayoutParams(layoutParams);
		mCommunityID = info.getFId();
		viewHolder.setText(R.id.tv_community_name, info.getFName());
		viewHolder.setText(R.id.tv_community_brief_introduction, "简介：" + info.getFBriefIntroduction());
		final ImageView selectImageVie = viewHolder.getView(R.id.iv_show_community_img);
		LoadImageUtils.loadRoundImg(selectImageVie, info.getFPicture(), R.mipmap.placehold_sound, 20);
	}
}
