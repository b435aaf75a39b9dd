/*
 * Lists hosts in a RecyclerView. Each row shows an avatar, a name, a fan count and an optional
 * membership label chosen by the host's type. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder from the list given to the constructor. Each row reports clicks through
 * OnItemClickListener with its adapter position.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.UserHostBean;
import com.pansoft.dingdongfm3.R;

import java.math.BigDecimal;
import java.util.List;

public class UserHomeColumHostsAdapter extends RecyclerView.Adapter<UserHomeColumHostsAdapter.ViewHolder> {


    /**
     * Held by reference. A null list is allowed and yields zero items.
     */
    public List<UserHostBean> mList;

    /**
     * Set when the first holder is created, which RecyclerView always does before any bind. It is
     * used for the label image loads.
     */
    public Context mContext;

    public UserHomeColumHostsAdapter(List<UserHostBean> data) {
        this.mList = data;
    }


    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_home_page_column_anchor, parent, false);

        return new ViewHolder(view);

    }

    @Override

    public void onBindViewHolder(ViewHolder holder, int position) {
        UserHostBean host = mList.get(position);
        ImageView userLabelImage=holder.userLabelImage;
        String fType = host.getfType();
        // Type "20" shows the big_vip label and "30" the vip label, while any other type or null
        // hides it. The label must be hidden explicitly because a recycled holder may still show
        // one from an earlier host.
        if (fType != null && fType.equals("20")) {
            userLabelImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.big_vip).into(userLabelImage);
        } else if (fType != null && fType.equals("30")) {
            holder.userLabelImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.vip).into(userLabelImage);
        } else {
            userLabelImage.setVisibility(View.GONE);
        }
        String iconImage = host.getImgIcon();
        // The avatar is requested only for a non-empty URL. The placeholder shows while it loads,
        // and in place of any earlier avatar when there is no URL.
        if (!TextUtils.isEmpty(iconImage)) {
            Glide.with(holder.mImageView.getContext())
                    .load(iconImage)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_anchor)
                    .into(holder.mImageView);
        } else {
            Glide.with(holder.mImageView.getContext()).load(R.mipmap.default_anchor).dontAnimate().into(holder.mImageView);
        }
        holder.hostName.setText(host.getFHostName());
        int num = host.getFFansCount();
        String fansText;
        // Counts above 9999 are shown in units of ten thousand with one decimal. For 12345,
        // dividing by 1000 gives 12.345, which rounds to 12; dividing by 10 gives 1.2, so the text
        // reads 1.2 followed by the ten-thousand unit. setScale trims the float's binary tail,
        // since 1.2f is not exactly 1.2.
        if (num > 9999) {
            float tenThousands = Math.round(num / 1000f) / 10f; // 单位为万
            BigDecimal fNum = new BigDecimal(tenThousands);
            fansText = "粉丝数 " + (fNum.setScale(1, BigDecimal.ROUND_HALF_UP) + "万");
        } else {
            fansText = "粉丝数 " + num;
        }
        holder.focuseNum.setText(fansText);
    }



    @Override

    public int getItemCount() {

        return mList == null ? 0 : mList.size();

    }
    /**
     * May stay null, in which case row clicks are ignored.
     */
    public OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){

        mItemClickListener=listener;
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CircleImageView mImageView;

        public TextView hostName;

        public TextView focuseNum;
        public ImageView userLabelImage;

        public ViewHolder(View itemView) {

            super(itemView);

            mImageView = itemView.findViewById(R.id.iv_anchor);

            hostName = itemView.findViewById(R.id.tv_anchor_name);

            focuseNum = itemView.findViewById(R.id.tv_anchor_focus_num);
            userLabelImage = itemView.findViewById(R.id.atv_user_add_v);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(mItemClickListener!=null){

                // The position can be NO_POSITION when the row's item was removed and layout has
                // not caught up yet. It is passed on unchanged.
                mItemClickListener.onItemClick(view,getAdapterPosition());

            }

        }
    }

    public interface OnItemClickListener{

        void onItemClick(View view, int position);

    }

}
