/*
 * Lists program names, highlighting the row at inPosition in the theme colour and running its
 * play-state animation while isPlaying is true. Each row's delete button refuses to remove the
 * current program. For any other row it asks for confirmation, removes the name, then finds the
 * current program's new index by name and reports it to ItemDelListener. notifyData moves the
 * highlight from outside.
 */
package com.eltevik.ddfm.adapter;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器节目详情适配器
 */
public class PlayListAdapter extends BaseAdapter {

    public List<String> mList;
    public boolean isPlaying;
    public ItemDelListener mDelListener;
    /**
     * The index into mList of the current program; it must stay valid for mList, because deleting
     * reads mList.get(inPosition).
     */
    public int inPosition;

    public PlayListAdapter(ArrayList<String> list, int inPosition, boolean isPlaying, ItemDelListener listener) {
        mList = list;
        this.inPosition = inPosition;
        this.isPlaying = isPlaying;
        mDelListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The rows never use item lookup: getItem always returns null and getItemId always returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view gets a holder stored in its tag, and a recycled view takes its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置名字
        holder.tvProgramName.setText(mList.get(position));
        //设置播放状态
        if (position == inPosition) {
            holder.tvProgramName.setTextColor(parent.getContext().getResources().getColor(R.color.mainThemColors));//播放高亮颜色
            // The play-state background is cast to AnimationDrawable, so the row layout must give
            // it an animation background. The isRunning checks keep a rebind from restarting the
            // animation.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivPlayState.getBackground();
            if (isPlaying) {
                holder.ivPlayState.setVisibility(View.VISIBLE);
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                holder.ivPlayState.setVisibility(View.GONE);
            }

        } else {
            // Other rows hide the indicator and reset the colour, since a recycled view may still
            // carry the highlight.
            holder.ivPlayState.setVisibility(View.GONE);
            holder.tvProgramName.setTextColor(parent.getContext().getResources().getColor(R.color.BackColorBlack));//普通颜色
        }

        //点击实现删除
        holder.itemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == inPosition) {
                    DialogUtil.showDialogNoCancel(v.getContext(), null, v.getContext().getString(R.string.cur_playing_program_cannot_be_deleted), v.getContext().getString(R.string.confirm));
                } else {
                    DialogUtil.showSureListenerDialog(v.getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The current name is read before removal so its new index can be
                            // found. For [A, B, C] with inPosition 2, deleting index 0 leaves [B,
                            // C]; C is found at 1, so inPosition becomes 1 and the listener gets
                            // 1. With duplicate names, every match calls the listener and the last
                            // match wins.
                            String inName = mList.get(inPosition);
                            mList.remove(position);
                            for (int i = 0; i < mList.size(); i++) {
                                String listName = mList.get(i);
                                if (inName.equals(listName)) {
                                    inPosition = i;
                                    if (mDelListener != null) {
                                        mDelListener.onItemDelListener(i);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }, v.getContext().getString(R.string.delete), v.getContext().getResources().getString(R.string.confirm_delete_current_program));

                }
            }
        });
        return convertView;

    }

    /**
     * Sets the playing index and redraws every row; isPlaying is left unchanged.
     */
    public void notifyData(int position) {
        inPosition = position;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        @BindView(R.id.tv_program_name)
        TextView tvProgramName;
        @BindView(R.id.iv_play_state)
        ImageView ivPlayState;
        @BindView(R.id.item_del)
        ImageView itemDel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface ItemDelListener {
        void onItemDelListener(int position);
    }


}
