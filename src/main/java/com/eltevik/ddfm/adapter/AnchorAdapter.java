/*
 * Binds host search results into rows with a round avatar, the host name and a description. The
 * layout id comes from the caller and must contain civ_1, tv_title and tv_desc.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AnchorAdapter extends CommonAdapter<KeyWordSearchEntity.ObjectsBean> {


    public AnchorAdapter(Context context, int layoutId, List<KeyWordSearchEntity.ObjectsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyWordSearchEntity.ObjectsBean objectsBean, int position) {
        CircleImageView iv = holder.getView(R.id.civ_1);
        // The default avatar is shown both while loading and on error. centerCrop fills the round
        // view, and dontAnimate skips the load transition.
        Glide.with(mContext).load(objectsBean.getImgIcon()).error(R.mipmap.default_anchor).placeholder(R.mipmap.default_anchor).dontAnimate().centerCrop().into(iv);
        holder.setText(R.id.tv_title, objectsBean.getfHostName());
        holder.setText(R.id.tv_desc, objectsBean.getfHostDetail());
    }
}
