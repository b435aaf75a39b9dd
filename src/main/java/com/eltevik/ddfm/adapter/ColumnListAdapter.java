/*
 * Provides ListView rows for a list of ColumnEntity items. Each row shows the column name, its
 * hosts' names, the show time, the collect count and a cover image loaded by Glide. Row views are
 * reused through a ViewHolder kept as the view's tag, and ButterKnife fills that holder's fields.
 * getItem and getItemId return fixed values, so callers must read mList by position.
 */
package com.eltevik.ddfm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class ColumnListAdapter extends BaseAdapter {

    public List<ColumnEntity> mList;

    public ColumnListAdapter(List<ColumnEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // The result equals mList.size() for any list, including 0 for an empty one. mList must
        // not be null.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // A row is inflated and tagged with a new holder only when no recycled view is passed in.
        // Otherwise the holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_column_list, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        ColumnEntity mEntity = mList.get(i);
        // For a null entry the reused row keeps what it showed before. Only the divider below is
        // updated.
        if (mEntity != null) {
            mViewHolder.tvColumnName.setText(mEntity.getFName());
            List<UserHostBean> hostBean = mEntity.getHosts();
            StringBuilder hostName = new StringBuilder();
            if (null != hostBean && hostBean.size() > 0) {
                // Each name is followed by one space, and the result is trimmed. For example,
                // hosts A and B give "A B", and no hosts give an empty string.
                for (UserHostBean hostBean1 : hostBean) {
                    hostName.append(hostBean1.getFHostName() + " ");
                }
            }
            mViewHolder.tvChannelHost.setText(hostName.toString().trim());
            mViewHolder.tvColumnTime.setText(mEntity.getFShowTime());
            // Concatenating with "" turns the count into a string before it is shown.
            mViewHolder.tvCollectNum.setText(mEntity.getFCollectNum() + "");
            // The same image is shown while loading and when the load fails. Glide also shows it
            // for a null picture, because an error image is set.
            Glide.with(mViewHolder.ivColumnIcon.getContext())
                    .load(mEntity.getFPicture())
                    .placeholder(R.mipmap.placehold_sound)
                    .error(R.mipmap.placehold_sound)
                    .into(mViewHolder.ivColumnIcon);

        }
        // The divider is hidden only on the last row. It is set in both branches because a
        // recycled view may come from any position.
        if (i == mList.size() - 1) {
            mViewHolder.viewDivide.setVisibility(View.GONE);
        } else {
            mViewHolder.viewDivide.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The fields are package-visible, not private, so ButterKnife can assign them. The constructor
     * binds them as soon as the holder is made.
     */
    public static class ViewHolder {
        @BindView(R.id.tv_column_name)
        TextView tvColumnName;
        @BindView(R.id.tv_channel_host)
        TextView tvChannelHost;
        @BindView(R.id.iv_column_time)
        ImageView ivColumnTime;
        @BindView(R.id.tv_column_time)
        TextView tvColumnTime;
        @BindView(R.id.iv_column_collec)
        ImageView ivColumnCollec;
        @BindView(R.id.tv_collect_num)
        TextView tvCollectNum;
        @BindView(R.id.view_divide)
        View viewDivide;
        @BindView(R.id.iv_column_icon)
        ImageView ivColumnIcon;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
