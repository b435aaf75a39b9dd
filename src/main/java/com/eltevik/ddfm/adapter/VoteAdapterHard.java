/*
 * Binds vote works to vote_hard_item cells in a grid of spanCount columns. For each cell, convert
 * sets the margins, sizes the cover to the computed column width, fills in the title, author and
 * rank, colours the rank badge, formats the vote text and loads the cover. A tap on the vote view
 * sends the work id to the owning fragment, which must be a VoteProductFragment.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.fragment.VoteProductFragment;
import com.eltevik.ddfm.utils.StringFormat;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoteAdapterHard extends CommonAdapter<WorkInfoBean> {
    public Context context;
    public int spanCount;

    public final Fragment fragment;


    /**
     * mColumn is the column count, used both to find the first row and to work out the width of
     * each column.
     */
    public VoteAdapterHard(Context context, List<WorkInfoBean> mDatas, Fragment fragment, int mColumn) {
        super(context, R.layout.vote_hard_item, mDatas);
        this.context = context;
        this.fragment = fragment;
        spanCount = mColumn;
    }

    @Override
    public void convert(ViewHolder holder, WorkInfoBean work, int position) {

        ViewGroup.LayoutParams rootParams = holder.getView(R.id.root).getLayoutParams();
        // position / spanCount is the row index; with spanCount 2, positions 0 and 1 form row 0
        // and get a top margin of 15 px, and later rows are reset to 0 because holders are
        // recycled.
        if (position / spanCount == 0) {
            ((RecyclerView.LayoutParams) rootParams).topMargin = 15;
        } else {
            ((RecyclerView.LayoutParams) rootParams).topMargin = 0;
        }
        ((RecyclerView.LayoutParams) rootParams).bottomMargin = (int) context.getResources().getDimension(R.dimen.item_margin);
        // Screen width minus 15 dp on each side and 8 dp between columns, split evenly: at density
        // 3 with a 1080 px screen and spanCount 2, this is (1080 - 90 - 24) / 2 = 483 px, which
        // becomes the image height.
        int itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - (spanCount - 1) * SizeUtils.dp2px(8)) / spanCount;
        ViewGroup.LayoutParams imageParams = holder.getView(R.id.image).getLayoutParams();
        ((FrameLayout.LayoutParams) imageParams).height = itemWidth;
        holder.setText(R.id.title, work.getFName());
        holder.setText(R.id.name, work.getFUserName());
        holder.setText(R.id.rank, work.getRank() + "");
        // Ranks 1 to 3 get their own colour; any other rank uses the round_vote drawable.
        switch (work.getRank()) {
            case 1:
                holder.getView(R.id.rank).setBackgroundResource(R.color.rank1);
                break;
            case 2:
                holder.getView(R.id.rank).setBackgroundResource(R.color.rank2);
                break;
            case 3:
                holder.getView(R.id.rank).setBackgroundResource(R.color.rank3);
                break;
            default:
                holder.getView(R.id.rank).setBackgroundResource(R.drawable.round_vote);
        }
        String voteString = StringFormat.getVoteString(work.getFVoteNum());
        SpannableString voteSpan = new SpannableString("投票  " + voteString);
        // The span starts at index 4, just past the two-character label and two spaces, covers
        // exactly the formatted count, and shrinks it to 60%.
        voteSpan.setSpan(new RelativeSizeSpan(0.6f), 4, voteString.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.vote, voteSpan.toString());
        // Glide is bound to the fragment's lifecycle, and the default user icon is shown if the
        // load fails.
        Glide.with(fragment).load(work.getFPicture()).error(R.drawable.user_default_icon).into((ImageView) holder.getView(R.id.image));
        holder.getView(R.id.vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VoteProductFragment) fragment).vote(work.getFId());
            }
        });
    }
}
