/*
 * Shows one avatar image per user entity in a RecyclerView. Each image URL is loaded with Glide,
 * and a default anchor image is used when the URL is missing or fails to load.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.LikeUserEntity;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class RoundPicRVAdapter extends RecyclerView.Adapter<RoundPicRVAdapter.Holder> {

    public List<LikeUserEntity> mUserList;
    /**
     * Cached from the first parent seen in onCreateViewHolder and reused for every later inflation
     * and image load.
     */
    public Context context;

    public RoundPicRVAdapter(List<LikeUserEntity> userList) {
        mUserList = userList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null)
            context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_rv, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the avatar URL of the user at this position. The null case is handled by the else
        // branch.
        String url = mUserList.get(position).getImgIcon();
        // A null URL loads the default avatar in place of any earlier image.
        if (url != null)
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_anchor)
                    .error(R.mipmap.default_anchor)
                    .into(holder.layoutIcon);
        else
            Glide.with(context)
                    .load(R.mipmap.default_anchor)
                    .dontAnimate()
                    .into(holder.layoutIcon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs.
        return mUserList == null ? 0 : mUserList.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_icon)
        ImageView layoutIcon;
        @BindView(R.id.layout_name)
        TextView layoutName;

        /**
         * Binding in the constructor fills layoutIcon and layoutName before any onBindViewHolder
         * call uses them.
         */
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
