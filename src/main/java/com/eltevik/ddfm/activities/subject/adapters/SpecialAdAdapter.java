/*
 * Shows a RecyclerView list of full-screen-width ad images, one per InfosBean. Each image's height
 * comes from the bean's "width,height" picture info before Glide loads the picture into it.
 * Binding also sets the tag icons from the bean's icon fields and attaches a click that sends the
 * bean's target to TypeJumpUtil. The context is taken from the parent in onCreateViewHolder, so
 * binding depends on a holder having been created first.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.utils.GlideRoundTransform;
import com.eltevik.ddfm.utils.SpecialUtils;

import java.util.Arrays;
import java.util.List;

public class SpecialAdAdapter extends RecyclerView.Adapter<SpecialAdAdapter.ViewHolder> {
    public int type;
    public List<InfosBean> mInfosBeans;
    /**
     * Null until onCreateViewHolder runs, and then replaced by each parent's context.
     */
    public Context mContext;

    public SpecialAdAdapter(List<InfosBean> infosBeans, int type) {
        mInfosBeans = infosBeans;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_ad, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every image spans the full screen width; only its height changes from item to item.
        int windowsWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int imageHeight;
        // 广告默认的高度
        int defaultHeight = 114;
        if (mInfosBeans.get(position).getfPicInfo() != null) {
            String picInfo = mInfosBeans.get(position).getfPicInfo();
            // fPicInfo is read as width, comma, height, with an optional ';' after the height. For
            // example, "750,300;" on a 1080-pixel-wide screen gives 1080 * (300 / 750) = 432
            // pixels.
            List<String> strings = Arrays.asList(picInfo.split(","));
            if (strings.size() == 2) {
                String fWidth = strings.get(0);
                String fBigHeigth = strings.get(1);
                fBigHeigth = fBigHeigth.replace(";", "");
                // A part that is not a number throws NumberFormatException here. A zero width
                // makes the ratio infinite, which the int cast turns into Integer.MAX_VALUE, or
                // into 0 when the height is also 0.
                int width = Integer.parseInt(fWidth);
                int height = Integer.parseInt(fBigHeigth);
                imageHeight = (int) (windowsWidth * ((float) height / (float) width));

            } else {
                // Any split that does not give exactly two parts uses 280 pixels, not the 114 used
                // when fPicInfo is null.
                imageHeight = 280; // 默认值
            }
        } else {
            imageHeight = defaultHeight; // 默认值
        }

        // The cast requires the ad image's parent in item_special_ad to be a RelativeLayout. The
        // size is set before loading so that the view holds its space while the picture arrives.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mIvAD.getLayoutParams();
        layoutParams.width = windowsWidth;
        layoutParams.height = imageHeight;
        holder.mIvAD.setLayoutParams(layoutParams);
        // Glide decodes the picture at the computed size, centre-crops it, then rounds its corners
        // with radius 10. The default image shows while the picture loads and when the load fails.
        Glide.with(mContext).load(mInfosBeans.get(position).getfPic()).override(windowsWidth, imageHeight).transform(new CenterCrop(), new GlideRoundTransform(10)).placeholder(R.drawable.special_default_img).error(R.drawable.special_default_img).into(holder.mIvAD);

        int iconShow = mInfosBeans.get(position).getfIconShow();
        // The icons follow each item's fIconType, not the type given to the constructor.
        int iconType = mInfosBeans.get(position).getfIconType();
        SpecialUtils.showIcon(holder.mIvSpecialAdTag, holder.ivVideoTag, holder.ivVoiceTag, iconType, iconShow);
        // The lambda captures the position from bind time and reads the bean found at that index
        // when the click happens.
        holder.itemView.setOnClickListener((v) -> {
            int objType = mInfosBeans.get(position).getfObjType();
            String objId = mInfosBeans.get(position).getfObjId();
            // For object type 12, the target type and id come from the bean's ad-object fields
            // instead; the URL always comes from fUrl.
            if (objType == 12) {
                objType = mInfosBeans.get(position).getfAdobjType();
                objId = mInfosBeans.get(position).getfAdobjId();
            }
            TypeJumpUtil.jumpType(objType, objId, mInfosBeans.get(position).getfUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mIvAD;
        public final ImageView ivVideoTag;
        public final ImageView ivVoiceTag;
        public final ImageView mIvSpecialAdTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout rlAD = itemView.findViewById(R.id.rl_ad);
            mIvAD = itemView.findViewById(R.id.iv_ad);
            ivVideoTag = itemView.findViewById(R.id.iv_video_tag);
            ivVoiceTag = itemView.findViewById(R.id.iv_voice_tag);
            mIvSpecialAdTag = itemView.findViewById(R.id.iv_special_ad_tag);
        }
    }
}
