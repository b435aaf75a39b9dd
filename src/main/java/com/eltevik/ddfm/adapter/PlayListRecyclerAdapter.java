/*
 * Shows PlayListBean items in program_list_item rows, naming each by fName and animating its
 * play-state image while the bean reports it is playing. The delete button refuses to remove a
 * playing item; otherwise it asks for confirmation, then removes the item from the adapter's data
 * list.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.eltevik.ddfm.bean.PlayListBean;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * description : 播放器歌单 播放节目列表items
 */

public class PlayListRecyclerAdapter<T extends PlayListBean> extends CommonAdapter<T> {

    public PlayListRecyclerAdapter(Context context, List<T> datas) {
        super(context, R.layout.program_list_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        holder.setText(R.id.tv_program_name,t.getfName());
        ImageView playState = holder.getView(R.id.iv_play_state);

        AnimationDrawable animationDrawable = ((AnimationDrawable) playState.getBackground());
        if (t.isPlaing()){
            playState.setVisibility(View.VISIBLE);
            if (!animationDrawable.isRunning()){
                animationDrawable.start();
            }
        }else {
            if (animationDrawable.isRunning()){
                animationDrawable.stop();
            }
            // INVISIBLE keeps the indicator's space in the row, unlike GONE.
            playState.setVisibility(View.INVISIBLE);
        }

        holder.setOnClickListener(R.id.item_del, v -> {
            if (t.isPlaing()){
                DialogUtil.showDialogNoCancel(v.getContext(), null, v.getContext().getString(R.string.cur_playing_program_cannot_be_deleted), v.getContext().getString(R.string.confirm));
            }else {
                DialogUtil.showSureListenerDialog(v.getContext(),(dialog, which) -> {
                    mDatas.remove(position);
                    notifyItemRemoved(position);
                    // Each row's listener holds the position it was bound with, which goes stale
                    // after a removal, so the rows after it are rebound. With 5 items and position
                    // 1 removed, 4 remain and the 3 rows from index 1 are refreshed.
                    notifyItemRangeChanged(position, mDatas.size()-position);
                },v.getContext().getString(R.string.delete), v.getContext().getResources().getString(R.string.confirm_delete_current_program));
            }
        });

    }

}
