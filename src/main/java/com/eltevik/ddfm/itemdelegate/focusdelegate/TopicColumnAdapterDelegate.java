/*
 * Shows a feed topic that shares a column: a topic item of object type 0 with share type 0 and a
 * non-empty shared object id. convert fills the cover, name, host and introduction from the column
 * bean and opens the column page when the row is tapped.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @description 专栏
 */
public class TopicColumnAdapterDelegate extends TopicBaseAdapterDelegate {

    public TopicColumnAdapterDelegate(Context context) {
        super(context);
    }

    public TopicColumnAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        TopicEntity topicItemBean = item.getTopicItemBean();
        // A non-empty id is required because the tap handler opens ColumnActivity with that id.
        return item.getObjType() == 0
                && topicItemBean != null
                && topicItemBean.getfShareObjectType() == 0
                && !TextUtils.isEmpty(topicItemBean.getFShareObjectId());
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // attachToRoot is true, so the layout is added to parent directly and nothing is returned.
        LayoutInflater.from(context).inflate(R.layout.item_topic_column, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity eventEntity, int position) {
        super.convert(holder, eventEntity, position);
        ImageView ivCover = holder.getView(R.id.iv_column_cover);
        ColumnEntity columnInfo = eventEntity.getTopicItemBean().getColumnBean();
        // With no column bean the row keeps only what the base convert set, and the click listener
        // and button hiding below are skipped.
        if (columnInfo == null) return;
        // Rounded corners of 20, with the sound placeholder shown while the picture loads.
        LoadImageUtils.loadRoundImg(ivCover, columnInfo.getFPicture(), R.mipmap.placehold_sound, 20);
        holder.setText(R.id.program_name, columnInfo.getFName());
        holder.setText(R.id.host, "主播：" + columnInfo.getfHostName());
        // The introduction is written only when a brief exists, with the "intro" label prepended.
        if (columnInfo.getFBriefIntroduction() != null) {
            holder.setText(R.id.introduce, "简介：" + columnInfo.getFBriefIntroduction());
        }
        holder.getView(R.id.rl_item).setOnClickListener(v -> {
            // "community" is passed to ColumnActivity as the second argument, alongside the shared
            // object id.
            ColumnActivity.open(eventEntity.getTopicItemBean().getFShareObjectId(), "community");
        });
        holder.getView(R.id.iv_button).setVisibility(View.GONE);
    }
}
