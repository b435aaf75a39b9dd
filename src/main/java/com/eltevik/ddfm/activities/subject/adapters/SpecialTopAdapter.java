/*
 * Turns InfosBean items into RecyclerView cards from item_special_top. Each card has a title and a
 * bottom line in the shared text colour, a picture loaded by Glide, the shared background image,
 * and tag icons chosen by the bean's icon fields. A click on a card passes the bean's object type,
 * id and URL to TypeJumpUtil. The context that Glide and the background loader need is taken from
 * the parent in onCreateViewHolder, so it is always set before the first bind.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.utils.SpecialUtils;

import java.util.List;

public class SpecialTopAdapter extends RecyclerView.Adapter<SpecialTopAdapter.TestViewHolder> {
    public final List<InfosBean> mInfosBeans;
    public final String backgroundImg;
    public final String textColor;
    /**
     * Null until the first holder is created; binding reads it for Glide and for loading the
     * background.
     */
    public Context mContext;

    public SpecialTopAdapter(List<InfosBean> infosBeans, String backgroundImg, String textColor) {
        mInfosBeans = infosBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public SpecialTopAdapter.TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_top, parent, false);
        TestViewHolder testViewHolder = new TestViewHolder(view);
        return testViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialTopAdapter.TestViewHolder holder, int position) {
        SpecialUtils.setTextColor(holder.mTvSpecialBottom, textColor);
        SpecialUtils.setTextColor(holder.mTitle, textColor);
        holder.mTitle.setText(mInfosBeans.get(position).getfTitle());
        // No size override is given here, so Glide sizes the picture to fit the ImageView. The
        // default image shows while loading and when the load fails.
        Glide.with(mContext).load(mInfosBeans.get(position).getfPic()).placeholder(R.drawable.special_default_img).error(R.drawable.special_default_img).into(holder.mImageView);
        // The same background image is loaded again into each card's RelativeLayout on every bind.
        SpecialUtils.loadBgImg(mContext, backgroundImg, holder.mRlSpecialTop);
        // The bottom line is built by SpecialUtils.getStrBottom from the bean's object type and
        // fChdate.
        holder.mTvSpecialBottom.setText(SpecialUtils.getStrBottom(mInfosBeans.get(position).getfObjType(), mInfosBeans.get(position).getfChdate()));
        int iconShow = mInfosBeans.get(position).getfIconShow();
        int iconType = mInfosBeans.get(position).getfIconType();
        // Both icon values come from the bean, and the ad tag, video view and voice view are
        // passed in that order.
        SpecialUtils.showIcon(holder.tvAdTag, holder.mIvSpecialVideo, holder.mIvLeftRightVoice, iconType, iconShow);
        holder.itemView.setOnClickListener((v) -> {
            // The position comes from bind time, and the bean's fields are read again at the
            // moment of the click.
            TypeJumpUtil.jumpType(mInfosBeans.get(position).getfObjType(), mInfosBeans.get(position).getfObjId(), mInfosBeans.get(position).getfUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }

    /**
     * Holds the views found once at creation, so binding does no findViewById calls.
     */
    public static class TestViewHolder extends RecyclerView.ViewHolder {

        public final ImageView mImageView;
        public final TextView mTitle;
        public final TextView mTvSpecialBottom;
        public final RelativeLayout mRlSpecialTop;
        public final ImageView mIvSpecialVideo;
        public final ImageView mIvLeftRightVoice;
        public final TextView tvAdTag;

        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.image_view_2);
            mTitle = itemView.findViewById(R.id.title);
            mTvSpecialBottom = itemView.findViewById(R.id.tv_special_bottom);
            mRlSpecialTop = itemView.findViewById(R.id.rl_special_top);
            mIvSpecialVideo = itemView.findViewById(R.id.iv_special_video);
            mIvLeftRightVoice = itemView.findViewById(R.id.iv_left_right_voice);
            tvAdTag = itemView.findViewById(R.id.tv_ad_tag);
        }
    }
}
