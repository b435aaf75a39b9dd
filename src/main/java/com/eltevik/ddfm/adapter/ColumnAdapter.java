/*
 * Fills the given item layout with KeyWordSearchEntity.ObjectsBean entries in a RecyclerView,
 * through CommonAdapter, which calls convert for each item it binds.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *专辑界面内容适配器
 */

public class ColumnAdapter extends CommonAdapter<KeyWordSearchEntity.ObjectsBean>{

    public ColumnAdapter(Context context, int layoutId, List<KeyWordSearchEntity.ObjectsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyWordSearchEntity.ObjectsBean object, int position) {
        // The same placeholder image shows while the picture loads and when loading fails.
        Glide.with(mContext).load(object.getfPicture())
                .placeholder(R.mipmap.placehold_sound).error(R.mipmap.placehold_sound).into((ImageView) holder.getView(R.id.item_collect_img));
        holder.setText(R.id.tv_item_collect_name, object.getfName());
        holder.setText(R.id.tv_item_collect_duration, object.getfShowTime());
        holder.setText(R.id.tv_home_item_finish_number, object.getfCollectNum() + "");
        // rl_column_finish is made visible on every item.
        holder.getView(R.id.rl_column_finish).setVisibility(View.VISIBLE);
        // When the host name is null, the text is left as it was, so a reused holder keeps its
        // earlier names. Example: "A,B" is shown as "A B".
        if(object.getfHostName() != null) {
            holder.setText(R.id.tv_collect_hostnames, object.getfHostName().replace(",", " "));
        }
    }
}
