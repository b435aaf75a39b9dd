/*
 * Lists past episodes as ListView rows, one per ColumnEntity. Each row shows the present time
 * joined to the name, a formatted play count and the duration. The row of the entry flagged as
 * playing gets a highlight color and a running frame animation, and every other row has its icon
 * hidden and its animation stopped. Views are reused through a ButterKnife-bound holder kept as
 * the view's tag.
 */
package com.eltevik.ddfm.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.utils.NumberUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class ColumnReviewAdapter extends BaseAdapter {
    public List<ColumnEntity> mList;

    public ColumnReviewAdapter(List<ColumnEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        if (null == view) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_column_review, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        ColumnEntity mEntity = mList.get(i);
        if (mEntity != null) {
            // The time and the name are joined with no separator between them.
            mViewHolder.tvColumnName.setText(mEntity.getfPresentTime() + mEntity.getFName());
            mViewHolder.tvReviewPlayCount.setText(NumberUtils.getNumberFormatCharacter(mEntity.getfPlayNum()));
            // The duration is multiplied by 1000 before millisToString, so it is treated as
            // seconds. For example, 90 becomes 90000 ms.
            mViewHolder.tvReviewTimeleng.setText(Util.millisToString(mEntity.getfDuration() * 1000));
            boolean isPlaying = mEntity.isOnPlaying();

            // The state icon's background must be an AnimationDrawable, or this cast fails.
            AnimationDrawable dr = (AnimationDrawable) mViewHolder.ivColumnState.getBackground();
            // Both branches set the color, visibility and animation, so a recycled row never keeps
            // another row's playing state.
            if (isPlaying) {
                mViewHolder.tvColumnName.setTextColor(viewGroup.getContext().getResources().getColor(R.color.text_color_selected));
                mViewHolder.ivColumnState.setVisibility(View.VISIBLE);
                // The animation is started only if it is not running, and stopped only if it is
                // running.
                if (!dr.isRunning()) {
                    dr.start();
                }
            } else {
                mViewHolder.tvColumnName.setTextColor(viewGroup.getContext().getResources().getColor(R.color.main_text_color));
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                mViewHolder.ivColumnState.setVisibility(View.INVISIBLE);
                if (dr.isRunning()) {
                    dr.stop();
                }
            }
        }

        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_column_name)
        TextView tvColumnName;
        @BindView(R.id.iv_column_state)
        ImageView ivColumnState;
        @BindView(R.id.iv_review_into)
        ImageView ivReviewInto;
        @BindView(R.id.tv_review_play_count)
        TextView tvReviewPlayCount;
        @BindView(R.id.tv_review_timeleng)
        TextView tvReviewTimeleng;
        @BindView(R.id.ll_review_play)
        LinearLayout llReviewPlay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
