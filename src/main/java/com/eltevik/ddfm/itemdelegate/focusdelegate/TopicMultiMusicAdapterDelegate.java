/*
 * Shows a topic of object type 1 as a non-scrolling list of its sound beans inside
 * item_topic_music_multi. convert sets up the nested RecyclerView's layout manager and divider
 * once per holder. It then binds a new MusicAdapter on every call and stores that adapter's audio
 * player list on the row view's tag. A null or empty sound list hides the nested list.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.adapter.MusicAdapter;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TopicMultiMusicAdapterDelegate extends TopicBaseAdapterDelegate {
    public TopicMultiMusicAdapterDelegate(Context context) {
        super(context);
    }

    public TopicMultiMusicAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        return item.getObjType() == 1;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.item_topic_music_multi, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity eventEntity, int position) {
        super.convert(holder, eventEntity, position);
        Log.d("音乐话题：", "convert: " + eventEntity.toString());
        RecyclerView rvMusic = holder.getView(R.id.recyclerView);
        // The null check keeps the first manager on a recycled holder instead of creating a new
        // one on every bind.
        if (rvMusic.getLayoutManager() == null) {
            // canScrollVertically is false, so the nested list does not scroll on its own.
            rvMusic.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        List<SoundBean> soundBeans = eventEntity.getSoundBeans();

        // Made visible first, because an earlier bind of this holder may have hidden it.
        rvMusic.setVisibility(View.VISIBLE);
        // The count guard stops dividers from stacking on every rebind; index 0 puts this
        // decoration first.
        if (rvMusic.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.ripple_recyclerview_divider));
            rvMusic.addItemDecoration(dividerItemDecoration, 0);
        }

        if (soundBeans != null && soundBeans.size() > 0) {
            MusicAdapter musicAdapter = new MusicAdapter(context, soundBeans, true);
            rvMusic.setAdapter(musicAdapter);
            java.util.ArrayList<IAudioPlayer> iAudioPlayers = musicAdapter.getiAudioPlayers();
            // Each bind with sounds replaces the tag with the players of the adapter just created.
            holder.itemView.setTag(iAudioPlayers);
        } else {
            rvMusic.setVisibility(View.GONE);
        }
    }

}
