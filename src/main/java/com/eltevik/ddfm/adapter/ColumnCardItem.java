/*
 * Shows column recommendations as fixed-size cards. convert loads the rectangle picture and fills
 * in the title, time and hosts. It marks each card as a replay with the 回听 label and the
 * non-realtime icon and applies an optional font colour. It then sizes the card with setSize and
 * sets a click that opens ColumnActivity.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.bean.ColumnRecommendBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ColumnCardItem extends CommonAdapter<ColumnRecommendBean> {

    public ColumnCardItem(Context context, List<ColumnRecommendBean> datas) {
        super(context, R.layout.item_column_card, datas);
    }

    @Override
    public void convert(ViewHolder holder, ColumnRecommendBean object, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.card_image);
        // Glide is tied to the current top activity from ActivityUtils rather than to mContext.
        Glide.with(ActivityUtils.getTopActivity()).load(object.getFRectanglePicture())
                .placeholder(R.mipmap.placehold_column_long)
                .error(R.mipmap.placehold_column_long)
                .into(imageView);
        holder.setText(R.id.title, object.getFName());
        holder.setText(R.id.time, object.getFShowTime());
        holder.setText(R.id.hostnames, object.getHostsStr());
        holder.getView(R.id.tv_column_finish).setVisibility(View.VISIBLE);
        ((ImageView) holder.getView(R.id.tv_column_finish)).setImageResource(R.mipmap.live_non_realtime);

        holder.setText(R.id.tv_column_title, "回听");
        holder.getView(R.id.column_live_icon).setVisibility(View.GONE);
        String fontColor = object.getfFontColor();
        // Color.parseColor throws IllegalArgumentException for text it can't read, and the catch
        // leaves the earlier colours in place. All three calls parse the same string, so the first
        // one fails or none do; a value such as "#FF8800" sets all three.
        if (!TextUtils.isEmpty(fontColor)) {
            try {
                holder.setTextColor(R.id.title, Color.parseColor(fontColor));
                holder.setTextColor(R.id.hostnames, Color.parseColor(fontColor));
                holder.setTextColor(R.id.time, Color.parseColor(fontColor));
            } catch (IllegalArgumentException e) {
            }
        }
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.child_layout).getLayoutParams();
        // The cast needs child_layout to carry RecyclerView.LayoutParams, as the item root does.
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
        // Margins are set again on every bind, because a holder can move between the first, middle
        // and last positions.
        setSize(position, layoutParams1, mDatas.size() - 1);
        holder.getConvertView().setOnClickListener(v -> {
            // Gets the column id by the position captured at bind time and passes "community" as
            // the second argument.
            ColumnActivity.open(mDatas.get(position).getFColumnId(), "community");
        });
    }

    /**
     * The first card gets udpdingd_12 as its left margin and the others get udpdingd_2_5. Only the
     * card at lastPosition gets a right margin. For a list of one, both edges use udpdingd_12.
     */
    public void setSize(int position, RecyclerView.LayoutParams params, int lastPosition) {
        if (position == 0) {
            //第一个
            params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.udpdingd_12);
        } else {
            params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.udpdingd_2_5);
        }
        if (position == lastPosition) {
            //最后一个
            params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.udpdingd_12);
        } else {
            //正常
            params.rightMargin = 0;
        }
        //卡片大小
        params.width = (int) mContext.getResources().getDimension(R.dimen.udpdingd_47_5);
        // Width and height come from fixed dimensions on every bind and replace whatever the
        // layout gave.
        params.height = (int) mContext.getResources().getDimension(R.dimen.udpdingd_16);
    }
}
