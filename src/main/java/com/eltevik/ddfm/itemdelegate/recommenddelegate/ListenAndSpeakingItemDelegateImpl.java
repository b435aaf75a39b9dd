/*
 * Builds the home-feed sections for the recommend page: each delegate claims modules of one module
 * type and fills a shared card shell with a title and a "more" link. The shell comes from
 * RecommendBaseAdapterDelegate. This delegate uses a different base class and draws a horizontal
 * strip of live cards. getColumnEntities merges the stations in the module into a single list that
 * has one live column per station. The first station is cloned and given that merged list.
 * CardAdapter renders the clone, and the open-room callback turns a tapped card index back into a
 * column from the same merged list to start the live room.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.adapter.CardAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.itemdelegate.AbstractRecyclerItemDelegate;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ListenAndSpeakingItemDelegateImpl extends AbstractRecyclerItemDelegate {
    /**
     * Created on a bind whose list has no layout manager yet; holds the latest one created.
     */
    public LinearLayoutManager layout;

    public ListenAndSpeakingItemDelegateImpl(Activity context) {
        super(context);
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 100;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);
        // The more link switches tabs only when the top activity is NewMainActivity. In any other
        // host a tap does nothing.
        holder.getView(R.id.recommend_more).setOnClickListener(v -> {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof NewMainActivity) {
                ((NewMainActivity) topActivity).setCurrentItem(NewModuleEnum.RADIO);
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        // A recycled holder keeps the manager set on its first bind, so this check creates and
        // attaches a manager only once per row view.
        if (recyclerView.getLayoutManager() == null) {
            this.layout = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // Horizontal-only scrolling leaves vertical drags to the outer feed list.
                    return true;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(this.layout);
        }
        final List<RadioEntity.DataBean> radioBeans = moduleBean.getRadioBeans();
        // With null or empty stations, the bottom spacer is hidden and the method returns before
        // an adapter is built.
        if (radioBeans == null || radioBeans.size() == 0) {
            holder.getView(R.id.bottom_space).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.bottom_space).setVisibility(View.VISIBLE);
        final ArrayList<ColumnEntity> columnEntity = getColumnEntities(radioBeans);
        // The first station is cloned and its columns are replaced with the merged live columns,
        // so a single DataBean carries the cards of every station. setColumns is called on the
        // object that clone returns.
        RadioEntity.DataBean dataBean = radioBeans.get(0);
        try {
            dataBean = dataBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            dataBean = null;
        }
        dataBean.setColumns(columnEntity);
        // lastPosition is derived from the number of stations, not the number of merged columns.
        // The inherited setSize receives it together with each card position.
        final int lastPosition = radioBeans.size() - 1;
        CardAdapter voicesAdapter = new CardAdapter(context, 0, dataBean) {
            @Override
            public void onBindViewHolder(CardAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
                ListenAndSpeakingItemDelegateImpl.this.setSize(position, layoutParams, lastPosition);
            }
        };
        voicesAdapter.setMixedChannelsFlag("1");
        /*回调中打开对应的直播间*/
        voicesAdapter.setOpenRoomCallBack((index) -> {
            Log.d("ListenAndSpeakingItemDe", "convert: " + columnEntity.get(index).toString());
            // Any open LiveChatActivity is finished first, so the room opens as a fresh instance
            // started for result with request code 8.
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent intent = new Intent(context, LiveChatActivity.class);
            ColumnEntity column = columnEntity.get(index);
            // room_id comes from the chat room id and media_id from the station id, both copied
            // onto the column by getColumnEntities.
            intent.putExtra("room_id", column.getADYVideoId());
            intent.putExtra("media_id", column.getAlbumId());
            Log.d("ListenAndSpeakingItemDe", "convert: 测试：" + column.getfIosVideoLiveUrl());
            intent.putExtra("live_url", column.getfVideoLiveUrl());
            intent.putExtra("live_switch", column.getfLiveSwitch());
            intent.putExtra("source", "radio_list");
            context.startActivityForResult(intent, 8);
        });
        recyclerView.setAdapter(voicesAdapter);
        voicesAdapter.notifyDataSetChanged();
    }

    @NonNull
    public final ArrayList<ColumnEntity> getColumnEntities(List<RadioEntity.DataBean> radioBeans) {
        ArrayList<ColumnEntity> columnEntity = new ArrayList<>();
        for (int i = 0, size = radioBeans.size(); i < size; i++) {
            RadioEntity.DataBean dataBean = radioBeans.get(i);
            List<ColumnEntity> columns = dataBean.getColumns();
            for (int j = 0; columns != null && j < columns.size(); j++) {
                ColumnEntity columnEntity1 = columns.get(j);
                if (!columnEntity1.isLiving()) {
                    continue;
                }
                Log.d("ListenAndSpeakingItemDe", "getColumnEntities: " + dataBean.getfChatRoomId());
                columnEntity1.setfReplayUrl(dataBean.getFOtherAudioLiveUrl());
                columnEntity1.setADYVideoId(dataBean.getfChatRoomId());
                columnEntity1.setMediaFm(dataBean.getFName());
                columnEntity1.setAlbumId(dataBean.getFId());
                columnEntity1.setfIosVideoLiveUrl(dataBean.getFVideoLiveUrl());
                columnEntity1.setfLiveSwitch(dataBean.getFLiveSwitch());
                columnEntity.add(columnEntity1);
                break;
            }
        }
        return columnEntity;
    }


}
