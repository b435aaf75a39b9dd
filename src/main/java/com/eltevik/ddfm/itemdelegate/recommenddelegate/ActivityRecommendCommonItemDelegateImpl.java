/*
 * Binds the type 104 module that recommends a single event, showing the first
 * ActivityRecommendBean's cover, name, begin time, place and a status image. The status is chosen
 * by comparing the current time with the event's begin and end times. Taps open the event's detail
 * page or, through the more area, the full list of events.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.wonderful.WonderfulActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.ActivityRecommendBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityRecommendCommonItemDelegateImpl extends RecommendBaseAdapterDelegate{


    public ActivityRecommendCommonItemDelegateImpl(Activity activity) {
         super(activity);
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 104;
    }

    @Override
    public View getChildView(ViewGroup parent) {
        LayoutInflater.from(context).inflate(R.layout.ll_activity_recommend_common, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean item, int position) {
        super.convert(holder, item, position);
        // Only the first bean is shown, and get(0) throws if the list is empty.
        ActivityRecommendBean activityRecommendBean = item.getActivityBeans().get(0);
        long beginTime =  activityRecommendBean.getfObject().getFBeginTime();
        long endTime = activityRecommendBean.getfObject().getFEndTime();

        ImageView ivStatus = holder.getView(R.id.iv_activity_status);

        Log.d("ActivityRecommendCommon", "convert: "+beginTime+" "+endTime);

        long currentTime = new Date().getTime();
        // Before begin shows the _pre image, after end shows the _end image, and anything in
        // between, both ends included, shows the _ing image; e.g. begin 1000, end 2000 and now
        // 2000 gives _ing.
        if (currentTime < beginTime ){
            ivStatus.setImageResource(R.drawable.module_recommend_state_pre);
        } else if (currentTime > endTime) {
            ivStatus.setImageResource(R.drawable.module_recommend_state_end);
        }else{
            ivStatus.setImageResource(R.drawable.module_recommend_state_ing);
        }

        // Formats the begin time in the device's default zone as two-digit month and day, then
        // 24-hour hour and minute.
        String mTime = new SimpleDateFormat("MM.dd HH:mm").format(beginTime);

        Glide.with(context).load(activityRecommendBean.getfObject().getFCover())
                .placeholder(R.mipmap.placehold_activity)
                .error(R.mipmap.placehold_activity)
                .into((ImageView) holder.getView(R.id.iv_activity_img));

        holder.setText(R.id.tv_activity_name, activityRecommendBean.getfObject().getFName());
        holder.setText(R.id.tv_activity_time, mTime);
        holder.setText(R.id.tv_activity_address, activityRecommendBean.getfObject().getFActivityPosition());

        // Both listeners capture this bind's bean, so rebinding a recycled holder replaces them
        // with the new item's targets.
        holder.getView(R.id.ll_item_part).setOnClickListener(
                (view)-> WonderfulDetailActivity.open(activityRecommendBean.getfObjId())
        );

        holder.getView(R.id.ll_more_part).setOnClickListener(
                (view)-> WonderfulActivity.open()
        );
    }
}
