/*
 * Shows the user's channel list for reordering. Drag moves reported through ItemTouchMoveListener
 * reorder myChannel in place. Rows below noDragCount get grey text, and each item's isCanDrag flag
 * controls its drag icon. Tapping a row returns that channel's fId to the calling screen and
 * finishes the hosting activity.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.utils.RecyclerItemTouchHelperCallBack;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class CustomChannelAdapter extends RecyclerView.Adapter<CustomChannelAdapter.ViewHolder> implements RecyclerItemTouchHelperCallBack.ItemTouchMoveListener {

    public List<ChildsBean> myChannel;
    public Activity activity;
    /**
     * Only the text color uses this count. Whether the drag icon shows depends on each item's
     * isCanDrag.
     */
    public int noDragCount;    //不可拖拽的item(fix item数量)

    public CustomChannelAdapter(Activity activity, List<ChildsBean> myChannel, int noDragCount) {
        this.activity = activity;
        this.myChannel = myChannel;
        this.noDragCount = noDragCount;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting moves one item and shifts the items between. For example,
        // moving from 1 to 3 in [A,B,C,D] gives [A,C,D,B].
        myChannel.add(toPosition, myChannel.remove(fromPosition));
        // Reports a single move, so RecyclerView animates it instead of rebinding every row.
        notifyItemMoved(fromPosition, toPosition); //此方法开启动画
        return true;
    }

    @Override
    public void onItemRemove(int position) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_channel, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mChannelName.setText(myChannel.get(position).getfName());
        // The color depends on the position at bind time. A row dragged across the boundary keeps
        // its old color until it is bound again.
        if (position < noDragCount) {
            holder.mChannelName.setTextColor(JNTVApplication.getAppContext().getColor(R.color.transparentblack_40));
        } else {
            holder.mChannelName.setTextColor(JNTVApplication.getAppContext().getColor(R.color.color_main_title_color));
        }
        if (myChannel.get(position).isCanDrag()) {
            holder.mIvCanDrag.setVisibility(View.VISIBLE);
        } else {
            holder.mIvCanDrag.setVisibility(View.GONE);
        }
        holder.mRlChannel.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it follows drags. A row
            // being removed reports NO_POSITION and is ignored.
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The result carries the channel's fId under TAB_SELECT_POSITION, not its index in the
            // list.
            int selectPosition = myChannel.get(currentPosition).getfId();
            Intent data = new Intent();
            data.putExtra("TAB_SELECT_POSITION", selectPosition);
            activity.setResult(Activity.RESULT_OK, data);
            // setResult must come before finish for the result to reach the caller.
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return myChannel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mChannelName;
        public final ImageView mIvCanDrag;
        public final RelativeLayout mRlChannel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mChannelName = itemView.findViewById(R.id.item_tv_channel);
            mIvCanDrag = itemView.findViewById(R.id.iv_can_drag);
            mRlChannel = itemView.findViewById(R.id.rl_channel);
        }
    }
}
