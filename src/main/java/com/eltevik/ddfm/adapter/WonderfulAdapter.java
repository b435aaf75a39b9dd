/*
 * Binds activity entries to wonderful_item rows: a rounded cover image with a placeholder, the
 * name, a start time, the location and a state icon chosen by the entity.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class WonderfulAdapter extends CommonAdapter<WonderfulItemEntity> {

    public WonderfulAdapter(Context context, List<WonderfulItemEntity> mDatas) {
        super(context, R.layout.wonderful_item, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, WonderfulItemEntity wonderfulItemEntity, int position) {
        String url = wonderfulItemEntity.getFCover();
        holder.setText(R.id.title, wonderfulItemEntity.getFName());
        LoadImageUtils.loadRoundImg((ImageView) holder.getView(R.id.image), url, R.mipmap.placehold_activity, 20);
        // FBeginTime is passed to Date as epoch milliseconds and shown as year-month-day
        // hour:minute after the time label.
        holder.setText(R.id.time, "时间：" + SimpleDataFormateUtils.getDateByFormate(new Date(wonderfulItemEntity.getFBeginTime()), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.address, "地点：" + wonderfulItemEntity.getFActivityPosition());
        // The entity itself supplies the state icon resource, so the adapter needs no branching on
        // state.
        holder.setImageResource(R.id.state, wonderfulItemEntity.getActivityStateRes());
    }

}
