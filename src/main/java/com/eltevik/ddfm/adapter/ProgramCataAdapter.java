/*
 * Binds each AlbumCataGory to a category row, showing its dictionary value as the name and loading
 * its picture URL with Glide. The caller supplies the layout id, and that layout must contain
 * tv_cata_gory_name and iv_catagory_pic.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.AlbumCataGory;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * description :按种类列表 音频一级类别item
 */
public class ProgramCataAdapter extends CommonAdapter<AlbumCataGory> {

    public ProgramCataAdapter(Context context, int layoutId, List<AlbumCataGory> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, AlbumCataGory t, int position) {
        holder.setText(R.id.tv_cata_gory_name,t.getFDictionaryValue());
        // placehold_program shows while the picture loads and stays in place if the load fails.
        Glide.with(mContext)
                .load(t.getFDictionaryPictureUrl())
                .error(R.mipmap.placehold_program)
                .placeholder(R.mipmap.placehold_program)
                .into((ImageView) holder.getView(R.id.iv_catagory_pic));
    }

}
