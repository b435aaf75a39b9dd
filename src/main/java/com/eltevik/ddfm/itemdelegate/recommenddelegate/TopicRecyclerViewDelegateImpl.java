/*
 * Shows module type 107 as a vertical list of event entries under the shared card shell, with the
 * more link kept invisible. The list is handled by a MultiItemTypeAdapter that has nine topic
 * delegates. Each entry is drawn by whichever registered delegate accepts it. A null event list
 * hides the list.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicActivityAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicColumnAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicErrorAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicImageAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicMultiMusicAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicMusicAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicSoundAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicTextAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicVideoAdapterDelegate;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicRecyclerViewDelegateImpl extends RecommendBaseAdapterDelegate {
    /**
     * This field hides the base class context. Both are set to the same Activity in the
     * constructor.
     */
    public Activity context;

    public TopicRecyclerViewDelegateImpl(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 107;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        super.convert(holder, moduleBean, position);
        // INVISIBLE hides the more link but keeps its space in the header.
        holder.getView(R.id.recommend_more).setVisibility(View.INVISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recommend_list);
        // A new non-scrolling linear manager is attached on every bind, so the list takes its full
        // height inside the feed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<EventEntity> eventEntity = moduleBean.getEventEntity();
        // Only a null list hides the list. An empty list still gets an adapter with no rows.
        if (eventEntity == null) {
            recyclerView.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        final RecyclerView.Adapter adapter = createAdapter(eventEntity);
        recyclerView.setAdapter(adapter);
    }

    public final RecyclerView.Adapter createAdapter(List<EventEntity> eventEntity) {
        // A new adapter and new delegate instances are built on every bind. The delegates share
        // the hosting Activity.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, eventEntity);
        adapter.addItemViewDelegate(new TopicErrorAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicActivityAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicColumnAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicImageAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicMultiMusicAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicMusicAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicSoundAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicVideoAdapterDelegate(context));
        adapter.addItemViewDelegate(new TopicTextAdapterDelegate(context));
        return adapter;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // The view is returned detached and the base getItemView adds it to the container. Because
        // no root is given, the layout's root layout attributes are not applied.
        return LayoutInflater.from(context).inflate(R.layout.item_recommend_child_list, null, false);
    }
}
