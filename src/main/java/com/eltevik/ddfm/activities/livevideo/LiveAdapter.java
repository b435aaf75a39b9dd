/*
 * Binds each LiveBean to one row of item_live_layout in a RecyclerView. Each row shows the title,
 * a rounded cover, the formatted start time and the bean's tips icon. CommonAdapter calls convert
 * for every bound position. Calling hiddenFirstItemMarginTop turns on per-row top-margin handling.
 */
package com.eltevik.ddfm.activities.livevideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.bean.LiveBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.SimpleDataFormateUtils;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class LiveAdapter extends CommonAdapter<LiveBean> implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Stays false until hiddenFirstItemMarginTop runs, and while it is false convert leaves the
     * container's margins as inflated.
     */
    public boolean needCalculationLayoutSize = false;
    public boolean isHidden = false;

    public LiveAdapter(Context context, List<LiveBean> datas) {
        super(context, R.layout.item_live_layout, datas);
        setOnItemClickListener(this);
    }

    /**
     * Only sets flags, so rows already on screen keep their margins until they are bound again.
     */
    public void hiddenFirstItemMarginTop(boolean isHidden) {
        this.needCalculationLayoutSize = true;
        this.isHidden = isHidden;
    }

    @Override
    public void convert(ViewHolder holder, LiveBean item, int position) {
        if (needCalculationLayoutSize) {
            // Both branches assign the margin because holders are recycled: a holder that showed
            // position 0 with margin 0 gets dp_15 back when it is reused further down. The cast
            // requires the container's parent to be a LinearLayout.
            if (isHidden && position == 0) {
                ((LinearLayout.LayoutParams) holder.getView(R.id.container).getLayoutParams()).topMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) holder.getView(R.id.container).getLayoutParams()).topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_15));
            }
        }
        String fIcon = item.getFIcon();//封面
        String fName = item.getFName();//标题
        holder.setText(R.id.tv_title, fName);
        LoadImageUtils.loadRoundImg((ImageView) holder.getView(R.id.iv_cover), fIcon, com.pansoft.dingdongfm3.R.mipmap.placehold_video_live, 20);
        //设置开播时间
        long fBeginTime = item.getFLiveStarttime();//开始时间
        String beginTime = SimpleDataFormateUtils.getDateByFormate(new Date(fBeginTime), "yyyy.MM.dd HH:mm");
        holder.setText(R.id.tv_living_time, "时间：" + beginTime);
        holder.setVisible(R.id.tv_living, false);
        holder.setImageResource(R.id.iv_living_time, item.getTipsResource());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

}
