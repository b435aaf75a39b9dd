/*
 * Fills a ListView of radio stations. getView recycles row views through a ViewHolder stored as
 * the view tag, and setDataToHolder writes the station name and a thumbnail. When the station has
 * columns, it also builds a horizontal, looping, center-snapping carousel of cards. Tapping the
 * row opens the channel screen for the station's id. setLivePos records which carousel item a row
 * should start at, and setDataToHolder reads that record on each bind.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ChannelActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.RadioEntity;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.view.SpeedRecyclerView;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ScrollHelper;
import com.leochuan.ViewPagerLayoutManager;
import com.pansoft.dingdongfm3.R;

import java.util.List;

/**
 * Description :用于外面ListView显示
 */

public class RadioAdapter extends BaseAdapter {
    public Context mContext;
    public List<RadioEntity.DataBean> mList;
    public RadioEntity.DataBean mDataBean;
    /**
     * Maps a row position to a carousel item index. It is filled by setLivePos, and setData does
     * not clear it.
     */
    public SparseArray<Integer> sparseArray=new SparseArray<Integer>();

    public RadioAdapter(Context context, List<RadioEntity.DataBean> list) {
        mContext = context;
        // A null list is replaced by an empty one, so setData has a list to clear and add into.
        mList = list == null ? new java.util.ArrayList<>() : list;
    }

    public void setData(List<RadioEntity.DataBean> list) {
        // Copies into the held list instead of replacing it, so a list passed to the constructor
        // is emptied and refilled as well.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its holder is stored as the tag. Otherwise the holder from the earlier inflation is
        // reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_radio_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setDataToHolder(position, holder,false);
        return view;
    }

    public final void setDataToHolder(final int position, ViewHolder holder,boolean isrefresh) {
        // mDataBean is overwritten on every bind, so it refers only to the station of the most
        // recently bound row.
        mDataBean = mList.get(position);
        // The click lambda captures objKey, so each row opens its own station id even after
        // mDataBean has moved on.
        String objKey=mDataBean.getFId();
        holder.llChannel.setTag(objKey);
        holder.llChannel.setOnClickListener(view -> {
             ChannelActivity.open(objKey);
        });
        holder.tvChannelName.setText(mDataBean.getFName());
        if (mDataBean.getFPicture() != null) {
            // Appends a query asking for an auto-oriented 60x60 thumbnail of the trimmed picture
            // URL.
            String url = mDataBean.getFPicture().trim() + "?imageMogr2/auto-orient/thumbnail/60x60";
            if (!TextUtils.isEmpty(url))
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.icon_app)
                        .error(R.mipmap.icon_app)
                        .into(holder.ivRadioChannel);
        }
        List<ColumnEntity> columnEntities=mDataBean.getColumns();
        if (columnEntities != null && columnEntities.size() > 0) {
            holder.channelRecyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager, snap helper and card adapter are built on every bind,
            // because a recycled row may still hold another station's carousel. The 10dp item
            // spacing is converted to pixels.
            ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(mContext, SizeUtils.dp2px(10), ViewPagerLayoutManager.HORIZONTAL);
            holder.channelRecyclerView.setLayoutManager(scaleLayoutManager);
            CenterSnapHelper centerSnapHelper=new CenterSnapHelper();
            scaleLayoutManager.setInfinite(true);
            //clear any previous fling listener so the snap helper can attach
            holder.channelRecyclerView.setOnFlingListener(null);
            centerSnapHelper.attachToRecyclerView(holder.channelRecyclerView);
            CardAdapter cardAdapter = new CardAdapter(mContext,position,mDataBean);
            holder.channelRecyclerView.setAdapter(cardAdapter);
            // Only rows recorded through setLivePos scroll. Others start at the layout manager's
            // default item.
            Integer livePos=sparseArray.get(position);
            if(livePos!=null){
                scaleLayoutManager.scrollToPosition(livePos);
            }
            // Tapping a card smooth-scrolls the carousel so that card is centered.
            cardAdapter.setOnItemClickListener((v,itemPosition) -> {
                ScrollHelper.smoothScrollToTargetView(holder.channelRecyclerView,v);
            });
        }else {
            // GONE removes the carousel from layout, so a row without columns keeps no space for
            // it.
            holder.channelRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * For example, setLivePos(2, 5) makes row 2's carousel start at item 5 the next time that row
     * is bound. It does not refresh the list.
     */
    public void setLivePos(int pos,int livePos){
        sparseArray.put(pos,livePos);
    }

    public static class ViewHolder {
        @BindView(R.id.iv_radio_channel)
        ImageView ivRadioChannel;
        @BindView(R.id.channelRecyclerView)
        SpeedRecyclerView channelRecyclerView;
        @BindView(R.id.tv_channel_name)
        TextView tvChannelName;
        @BindView(R.id.ll_channel)
        LinearLayout llChannel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
