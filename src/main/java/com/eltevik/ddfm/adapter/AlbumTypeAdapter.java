/*
 * Lists albums for AlbumTypeActivity with a cover image, name, sound count and formatted play
 * count, and opens the album's detail page when a row is tapped. The constructor registers the
 * adapter as its own item click listener.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.AlbumTypeActivity;
import com.eltevik.ddfm.bean.AlbumTypeBean;
import com.eltevik.ddfm.utils.NumberUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class AlbumTypeAdapter extends CommonAdapter<AlbumTypeBean> implements MultiItemTypeAdapter.OnItemClickListener{
    public AlbumTypeAdapter(AlbumTypeActivity activity, ArrayList<AlbumTypeBean> mValues) {
        super(activity, R.layout.item_circle_dynamic,mValues);
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, AlbumTypeBean albumTypeBean, int position) {
        ImageView icon = holder.getView(R.id.icon);
        // The same placeholder image is shown while the cover loads and when loading fails.
        Glide.with(mContext).load(albumTypeBean.getFPicture()).placeholder(R.mipmap.placehold_sound).error(R.mipmap.placehold_sound).into(icon);
        holder.setText(R.id.title,albumTypeBean.getFName());

        // Concatenating with an empty string turns the count into text, because setText here takes
        // a String.
        holder.setText(R.id.updata_sound,""+albumTypeBean.getFSoundNum());
        holder.setText(R.id.play_num, NumberUtils.getNumberFormatCharacter(albumTypeBean.getFPlayNum()));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The tapped position indexes the adapter's own data list to get the album id.
        AlbumDetailActivity.open(mDatas.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
