/*
 * Binds vote works to single-column vote_simple_item rows. Each row gets a top margin on the first
 * item only, a rank number coloured by placing, the title, author, raw vote count and cover, and a
 * vote view whose tap calls vote on the owning fragment, which must be a VoteProductFragment.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.fragment.VoteProductFragment;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoteAdapterSimple extends CommonAdapter<WorkInfoBean> {

    public final Fragment fragment;

    public VoteAdapterSimple(Context context, List<WorkInfoBean> mDatas, Fragment fragment) {
        super(context, R.layout.vote_simple_item, mDatas);
        this.fragment = fragment;
    }

    @Override
    public void convert(final ViewHolder holder, final WorkInfoBean work, int position) {
        // Only the first row gets a 15 px top margin; the others are set back to 0 because
        // recycled holders keep their old margin.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).topMargin = 15;
        } else {
            ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).topMargin = 0;
        }
        // Ranks 1 to 3 get distinct text colours and any other rank uses black3; each case sets a
        // colour so no stale colour survives reuse.
        switch (work.getRank()) {
            case 1:
                holder.setTextColorRes(R.id.rank, R.color.rank1);
                break;
            case 2:
                holder.setTextColorRes(R.id.rank, R.color.rank2);
                break;
            case 3:
                holder.setTextColorRes(R.id.rank, R.color.rank3);
                break;
            default:
                holder.setTextColorRes(R.id.rank, R.color.black3);
        }
        holder.setText(R.id.title, work.getFName());
        holder.setText(R.id.name, work.getFUserName());
        holder.setText(R.id.rank, work.getRank() + "");
        // Shows the raw vote number, e.g. 1234 as "1234", unlike the formatted string in the grid
        // version.
        holder.setText(R.id.count, work.getFVoteNum() + "");
        Glide.with(fragment).load(work.getFPicture()).error(R.drawable.user_default_icon).into((ImageView) holder.getView(R.id.image));
        // The click captures this row's work, so a tap votes with that work's FId.
        holder.getView(R.id.vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VoteProductFragment) fragment).vote(work.getFId());
            }
        });
    }

}
