/*
 * Turns a list of UserHostBean entries into RecyclerView rows, each with a round avatar, the host
 * name and a fan-count badge. The row position sets the colors: the first three rows get their own
 * border and badge colors, and every later row gets grey. Taps go from each ViewHolder to the
 * listener given to setOnItemClickListener, together with the row's position at the time of the
 * tap. The list is kept by reference, so the caller's changes show after the usual notify calls.
 */
package com.eltevik.ddfm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.UserHostBean;
import com.pansoft.dingdongfm3.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 主播 子界面 主播列表
 */
public class ColumnHostsAdapter extends RecyclerView.Adapter<ColumnHostsAdapter.ViewHolder> {

    /**
     * This is the caller's own list. getItemCount treats null as empty, but onBindViewHolder reads
     * it without a null check.
     */
    public List<UserHostBean> mList;

    public ColumnHostsAdapter(List<UserHostBean> list) {
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_column_hosts, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        UserHostBean hostBean = mList.get(i);
        int color;
        int focusBg;
        // 前三名使用不同的边框颜色和关注数背景
        switch (i) {
            case 0:
                color = R.color.bg_red;
                focusBg = R.drawable.bg_red_7dp;
                break;
            case 1:
                color = R.color.bg_yellow_dark;
                focusBg = R.drawable.bg_yellowdark_7dp;
                break;
            case 2:
                color = R.color.bg_yellow_light;
                focusBg = R.drawable.bg_yellowlight_7dp;
                break;
            default:
                color = R.color.bg_grey;
                focusBg = R.drawable.bg_grey_7dp;
                break;
        }
        // The border color is set on every bind because a recycled holder would otherwise keep the
        // color of the rank it last showed.
        holder.mImageView.setBorderColorResource(color);
        String icon = hostBean.getImgIcon();
        // Glide is only asked to load a non-empty icon. The placeholder shows while that load is
        // in progress, and in place of any earlier avatar when there is no icon.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(holder.mImageView.getContext())
                    .load(icon)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_anchor)
                    .into(holder.mImageView);
        } else {
            // Loading the default image through Glide, rather than setting it directly, replaces
            // any load still pending for this recycled view.
            Glide.with(holder.mImageView.getContext()).load(R.mipmap.default_anchor).dontAnimate().into(holder.mImageView);
        }

        holder.hostName.setText(hostBean.getFHostName());
        int fansCount = hostBean.getFFansCount();
        String numStr;
        // Counts above 9999 are shown in units of ten thousand with one decimal place.
        if (fansCount > 9999) {
            // Rounds to tenths of ten thousand. For example, 123456 / 1000 = 123.456, which rounds
            // to 123, and 123 / 10 gives 12.3. For 99950, the value 99.95 rounds to 100 and gives
            // 10.0.
            float num = Math.round(fansCount / 1000.0f) / 10.0f;
            BigDecimal fansNum = new BigDecimal(num);
            // A float such as 12.3 is not exact in binary, so the BigDecimal is cut to one decimal
            // place before it is printed. This gives "12.3万", and 10000 gives "1.0万".
            fansNum = fansNum.setScale(1, BigDecimal.ROUND_HALF_UP);
            numStr = fansNum + "万";
        } else {
            // Counts of 9999 or less, including zero and negative values, are shown as plain
            // digits.
            numStr = "" + fansCount;
        }
        holder.focuseNum.setText(numStr);
        holder.focuseNum.setBackgroundResource(focusBg);
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    /**
     * The class is not static, so onClick reads the adapter's mItemClickListener at the moment of
     * the tap. A listener set after the rows exist still receives clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView mImageView;
        public TextView hostName;
        public TextView focuseNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image_view);
            hostName = itemView.findViewById(R.id.host_name);
            focuseNum = itemView.findViewById(R.id.focuse_num);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound. It can be
                // RecyclerView.NO_POSITION while the row is being removed or before layout.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * 写一个接口做Item点击监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * While this is null, taps on rows are ignored.
     */
    public OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
