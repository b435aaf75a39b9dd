/*
 * Builds a RecyclerView of page modules and picks a custom view for each ModulesBean by type:
 * SpecialTopView (1), SpecialGraphicView (2), SpecialRecommendView (3) or SpecialAdView (4), with
 * a plain inflated view for any other type. getItemViewType works out the type, onCreateViewHolder
 * builds the matching view, and onBindViewHolder casts the view back and hands it either the whole
 * module or its infos. The background image and text colour go unchanged to every custom view.
 */
package com.eltevik.ddfm.activities.subject.adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.activities.subject.views.SpecialAdView;
import com.eltevik.ddfm.activities.subject.views.SpecialGraphicView;
import com.eltevik.ddfm.activities.subject.views.SpecialRecommendView;
import com.eltevik.ddfm.activities.subject.views.SpecialTopView;

import java.util.List;

public class SpecialContextAdapter extends RecyclerView.Adapter<SpecialContextAdapter.ViewHolder> {
    public final List<ModulesBean> mModulesBeans;
    public String backgroundImg;
    public String textColor;

    public SpecialContextAdapter(List<ModulesBean> modulesBeans, String backgroundImg, String textColor) {
        mModulesBeans = modulesBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = new SpecialTopView(parent.getContext(), backgroundImg, textColor);
                break;
            case 2:
                view = new SpecialGraphicView(parent.getContext(), backgroundImg, textColor);
                break;
            case 3:
                view = new SpecialRecommendView(parent.getContext(), backgroundImg, textColor);
                break;
            case 4:
                // The ad view gets the page's background and colour plus a trailing 0.
                // SpecialGraphicAdapter builds its ad view through another constructor.
                view = new SpecialAdView(parent.getContext(), backgroundImg, textColor, 0);
                break;
            default:
                view = View.inflate(parent.getContext(), R.layout.item_special_common_view_holder, null);
                break;
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Marking the holder non-recyclable stops RecyclerView from reusing a module's view for
        // another module, so each module is shown in a view that was built for it.
        holder.setIsRecyclable(false);
        ModulesBean modulesBean = mModulesBeans.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                SpecialTopView stv = (SpecialTopView) holder.itemView;
                // The top view receives only the module's info list, while the graphic, recommend
                // and ad views receive the whole module.
                if (modulesBean != null) {
                    List<InfosBean> infos = mModulesBeans.get(position).getInfos();
                    stv.setData(infos);
                }
                break;
            case 2:
                ((SpecialGraphicView) holder.itemView).setData(mModulesBeans.get(position));
                break;
            case 3:
                ((SpecialRecommendView) holder.itemView).setData(mModulesBeans.get(position));
                break;
            case 4:
                SpecialAdView specialAdView = (SpecialAdView) holder.itemView;
                specialAdView.bindData(mModulesBeans.get(position));
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    /**
     * 如果item类型为fType为2,即图文列表时，取infos中第一个元素layout的值，
     * 值为4时，item布局为广告，
     * 值为其他时，item布局为图文列表
     */
    @Override
    public int getItemViewType(int position) {
        // The result becomes 4 only for an fType-2 module that has neither fName nor fNamePic. The
        // loop sets 4 when the first info has layout 4 and stops at the first info whose layout is
        // not 4, so only the first element decides the result: [4, 1] gives 4, [1, 4] stays 2, and
        // an empty or null list stays 2.
        int fType = mModulesBeans.get(position).getfType();
        if (fType == 2 && mModulesBeans.get(position).getfName() == null && mModulesBeans.get(position).getfNamePic() == null) {
            List<InfosBean> infos = mModulesBeans.get(position).getInfos();
            if (infos == null) {
                return fType;
            }
            for (int i = 0; i < infos.size(); i++) {
                if (infos.get(i).getfLayout() != 4) {
                    break;
                }
                fType = 4;
            }
        }
        // RecyclerView can ask for a position's type more than once, so this log line may repeat
        // for the same row.
        Log.d("SpecialContextAdapter", "getItemViewType: " + fType);
        return fType;
    }

    @Override
    public int getItemCount() {
        return mModulesBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder is kept as the view's tag so it can be found again from the view alone.
            itemView.setTag(this);
        }
    }
}
