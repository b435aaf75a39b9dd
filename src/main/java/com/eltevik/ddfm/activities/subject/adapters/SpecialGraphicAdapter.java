/*
 * Lays out an InfosBean list in a RecyclerView, where each item's fLayout value picks its view:
 * SpecialRecommendItemView (0), LeftTextRightPicView (1), MorePicView (2), TopTextBottomPicView
 * (3) or SpecialAdView (4), and a plain inflated view for any other value. onCreateViewHolder
 * builds the view for that value. onBindViewHolder casts the holder's view back to the same class,
 * binds the bean, and then attaches a click that passes the bean's object type, id and URL to
 * TypeJumpUtil.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.views.LeftTextRightPicView;
import com.eltevik.ddfm.activities.subject.views.MorePicView;
import com.eltevik.ddfm.activities.subject.views.SpecialAdView;
import com.eltevik.ddfm.activities.subject.views.SpecialRecommendItemView;
import com.eltevik.ddfm.activities.subject.views.TopTextBottomPicView;
import com.eltevik.ddfm.common.TypeJumpUtil;

import java.util.List;

public class SpecialGraphicAdapter extends RecyclerView.Adapter<SpecialGraphicAdapter.ViewHolder> {
    public final List<InfosBean> mInfosBeans;
    public Context mContext;
    public String backgroundImg;
    public String textColor;
    /**
     * Set to 2 when the three-argument constructor is used.
     */
    public int type;

    public SpecialGraphicAdapter(List<InfosBean> infos, String backgroundImg, String textColor) {
        this(infos, backgroundImg, textColor, 2);
    }

    public SpecialGraphicAdapter(List<InfosBean> infos, String backgroundImg, String textColor, int type) {
        mInfosBeans = infos;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // fLayout is used directly as the view type, so the cases in onCreateViewHolder and
        // onBindViewHolder must use the same numbers. A value outside 0 to 4 gets the plain view
        // and no data binding.
        return mInfosBeans.get(position).getfLayout();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int mPosition;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        mContext = parent.getContext();
        switch (viewType) {
            case 1:
                itemView = new LeftTextRightPicView(parent.getContext(), backgroundImg, textColor);
                break;
            case 2:
                itemView = new MorePicView(parent.getContext(), backgroundImg, textColor);
                break;
            case 3:
                itemView = new TopTextBottomPicView(parent.getContext(), backgroundImg, textColor);
                break;
            case 4:
                // The ad view is built without the background image or text colour, and with 2 as
                // its numeric argument.
                itemView = new SpecialAdView(parent.getContext(), 2);
                break;
            case 0:
                itemView = new SpecialRecommendItemView(parent.getContext(), backgroundImg, textColor);
                break;
            default:
                itemView = View.inflate(parent.getContext(), R.layout.item_special_common_view_holder, null);
                break;
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Records the position this holder was last bound to.
        holder.mPosition = position;
        switch (holder.getItemViewType()) {
            case 0:
                ((SpecialRecommendItemView) holder.itemView).bindData(mInfosBeans.get(position));
                break;
            case 1:
                ((LeftTextRightPicView) holder.itemView).bindData(mInfosBeans.get(position));
                break;
            case 2:
                ((MorePicView) holder.itemView).bindData(mInfosBeans.get(position));
                break;
            case 3:
                ((TopTextBottomPicView) holder.itemView).bindData(mInfosBeans.get(position));
                break;
            case 4:
                SpecialAdView specialAdView = (SpecialAdView) holder.itemView;
                // The ad view here receives a single InfosBean through setData, not a whole
                // module.
                specialAdView.setData(mInfosBeans.get(position));
                break;
            default:
                break;
        }
        // 处理点击
        holder.itemView.setOnClickListener((v) -> {
            // A click handler is set for every type, including the plain default view, and the
            // lambda keeps the position from bind time.
            TypeJumpUtil.jumpType(mInfosBeans.get(position).getfObjType(), mInfosBeans.get(position).getfObjId(), mInfosBeans.get(position).getfUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }
}
