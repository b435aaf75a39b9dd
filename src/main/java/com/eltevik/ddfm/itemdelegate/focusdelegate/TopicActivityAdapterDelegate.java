/*
 * Shows a feed topic that shares either an activity or a live broadcast: a topic item of object
 * type 0 with share type 5 or 8. After the base convert runs, one cover, state icon, title and
 * start-time layout is filled from the activity bean or from the live bean. The play button opens
 * the activity detail or enters the live room. The location line is hidden first and shown again
 * only for activities, so a reused row never carries an address over from an earlier activity
 * item.
 */
package com.eltevik.ddfm.itemdelegate.focusdelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;

public class TopicActivityAdapterDelegate extends TopicBaseAdapterDelegate {
    /**
     * Assigned in getChildView from the delegate's context just before inflating.
     */
    public LayoutInflater mLayoutInflater;

    public TopicActivityAdapterDelegate(Context context, String pageName) {
        super(context, pageName);
    }
    public TopicActivityAdapterDelegate(Context context) {
       super(context);
    }

    @Override
    public boolean isForViewType(EventEntity item, int position) {
        // The null check on the topic bean comes before the share type reads, so items without a
        // topic bean fall through to other delegates.
        TopicEntity topicItemBean = item.getTopicItemBean();
        // object type 0 is a topic; share types 5 (activity) and 8 (live)
        return item.getObjType() == 0
                && topicItemBean != null
                && (topicItemBean.getfShareObjectType() == 5
                    || topicItemBean.getfShareObjectType() == 8);
    }


    @Override
    public View getChildView(ViewGroup parent) {
        mLayoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout is added to parent directly and nothing is returned.
        mLayoutInflater.inflate(R.layout.item_topic_activity, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, EventEntity eventEntity, int position) {
        super.convert(holder, eventEntity, position);
        // Hidden up front; only case 5 turns it back on.
        holder.getView(R.id.defining).setVisibility(View.GONE);
        ImageView imageView = holder.getView(R.id.iv_cover);
        TopicEntity topicItemBean = eventEntity.getTopicItemBean();

        // Any other type leaves the row as the base convert filled it; isForViewType keeps such
        // items away from this delegate.
        int topicType = topicItemBean.getfShareObjectType();
        switch (topicType){
            case 5:
                    WonderfulItemEntity activityBean = topicItemBean.getActivityBean();
                    // Rounded corners of 16, with the activity placeholder shown while the cover
                    // loads.
                    LoadImageUtils.loadRoundImg(imageView, activityBean.getFCover(), R.mipmap.placehold_activity,16);
                    showTips(holder, activityBean.getActivityStateRes());
                    holder.setText(R.id.tv_title, activityBean.getFName());
                    // The begin time is passed to new Date as epoch milliseconds and shown to the
                    // minute after the "time" label.
                    holder.setText(R.id.tv_time, "时间：" + SimpleDataFormateUtils.getDateByFormate(new Date(activityBean.getFBeginTime()), "yyyy-MM-dd HH:mm"));

                    holder.getView(R.id.tv_play).setOnClickListener(v -> {
                        // The detail page is opened by the topic's shared object id, not by an id
                        // read from the activity bean.
                        WonderfulDetailActivity.open(topicItemBean.getFShareObjectId());
                    });

                holder.getView(R.id.defining).setVisibility(View.VISIBLE);
                    //设置活动的地址信息
                holder.setText(R.id.defining, "地点：" + activityBean.getFActivityPosition());

                break;
            case 8:
                    LiveBean liveBean = topicItemBean.getLiveBean();
                    LoadImageUtils.loadRoundImg(imageView, liveBean.getFIcon(), R.mipmap.placehold_video_live,16);
                    // Live items set the state icon directly from the live bean's tips resource
                    // rather than through showTips.
                    holder.setImageResource(R.id.iv_activity_state,liveBean.getTipsResource());
                    holder.setText(R.id.tv_title, liveBean.getFName());
                    holder.setText(R.id.tv_time, "时间：" + SimpleDataFormateUtils.getDateByFormate(new Date(liveBean.getFLiveStarttime()), "yyyy-MM-dd HH:mm"));

                    holder.getView(R.id.tv_play).setOnClickListener(v -> {
                        String fShareObjectId = topicItemBean.getFShareObjectId();
                        // A recommend delegate is built on the current top activity only to reuse
                        // its goToLive entry with the shared object id.
                        LiveRecommendItemDelegateImpl liveDelegate = new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity());
                        liveDelegate.goToLive(fShareObjectId);
                    });

                    // Live items have no location, so the line stays hidden.
                    holder.getView(R.id.defining).setVisibility(View.GONE);
                break;
        }


    }


    /**
     * Declared final, so subclasses cannot change how the activity state icon is written.
     */
    public final void showTips(ViewHolder holder, int stateRes) {
        holder.setImageResource(R.id.iv_activity_state, stateRes);
    }

}
