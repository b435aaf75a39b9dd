/*
 * Turns a list of InfosBean into RecyclerView rows drawn by SpecialRecommendItemView, and passes
 * the background image and text colour given to the constructor into each row view.
 * getItemViewType is not overridden, so RecyclerView reports type 0 for every row and the
 * SpecialRecommendItemView branch is the one used. Each bound row also gets a click that passes
 * the bean's object type, id and URL to TypeJumpUtil.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.views.SpecialRecommendItemView;
import com.eltevik.ddfm.common.TypeJumpUtil;

import java.util.List;

public class SpecialCommonAdapter extends RecyclerView.Adapter<SpecialCommonAdapter.ViewHolder> {
    public final List<InfosBean> mInfosBeans;
    public String backgroundImg;
    public String textColor;

    public SpecialCommonAdapter(List<InfosBean> infos, String backgroundImg, String textColor) {
        mInfosBeans = infos;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    public Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder before any data is read, so it always matches the holder's most
         * recent bind.
         */
        public int mPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder is stored as the view's tag, so code that has only the view can get back
            // to its holder.
            itemView.setTag(this);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = new SpecialRecommendItemView(parent.getContext(), backgroundImg, textColor);
                break;
            default:
                // This view is inflated with a null parent, so the layout_* attributes on its root
                // are ignored.
                itemView = View.inflate(parent.getContext(), R.layout.item_special_common_view_holder, null);
                break;
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mPosition = position;
        switch (holder.getItemViewType()) {
            case 0:
                List<InfosBean> infos = mInfosBeans;
                ((SpecialRecommendItemView) holder.itemView).bindData(infos.get(holder.mPosition));
                break;
            default:
                break;
        }

        // 处理点击
        holder.itemView.setOnClickListener((v) -> {
            // Uses the position captured at bind time, not holder.mPosition.
            TypeJumpUtil.jumpType(mInfosBeans.get(position).getfObjType(), mInfosBeans.get(position).getfObjId(), mInfosBeans.get(position).getfUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }
}
