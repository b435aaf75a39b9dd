/*
 * Shows community entries in a list: for each CommunityInfoBean at a row, it fills the name and
 * brief-introduction text views and loads the entry's picture into the row's image view.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

@Deprecated
public class CommunityAdapter extends CommonAdapter<CommunityInfoBean> {

	public CommunityAdapter(Context context, List<CommunityInfoBean> datas) {
		super(context, R.layout.item_column_search, datas);
	}

	@Override
	public void convert(ViewHolder holder, CommunityInfoBean info, int position) {
		//col 栏目的
		CommunityInfoBean infoBean = info;
		holder.setText(R.id.col_name_tv, infoBean.getFName());
		holder.setText(R.id.col_des_tv, infoBean.getFBriefIntroduction());

		ImageView iv = holder.getView(R.id.col_iv);
		// Glide shows the placeholder while the picture loads, and the same image again if the
		// load fails.
		Glide.with(mContext).load(infoBean.getFPicture()).placeholder(R.mipmap.placehold_sound).error(R.mipmap.placehold_sound).into(iv);
	}
}
