/*
 * Shows a list of SoundBean groups, where each row holds a nested vertical RecyclerView that a
 * MusicAdapter fills with that row's sublist. Position 8 is the exception: it uses the look-more
 * layout and forwards its click to LookMoreListener. getItemViewType picks the layout, and
 * onCreateViewHolder inflates it and stores the parent's context. onBindViewHolder then sizes,
 * decorates and fills the nested list, so binding relies on onCreateViewHolder having set mContext
 * first.
 */
package com.eltevik.ddfm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.SoundBean;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class NewSoundAdapter extends RecyclerView.Adapter<NewSoundAdapter.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and handed to each MusicAdapter; it is null
     * until the first holder is created.
     */
    public Context mContext;

    /**
     * The outer index is the row position and each inner list feeds one nested list, so
     * getItemCount is the number of groups.
     */
    public final List<List<SoundBean>> soundBeans;
    public final LookMoreListener mLookMoreListener;

    public NewSoundAdapter(List<List<SoundBean>> soundBeans,LookMoreListener mLookMoreListener) {
       this.soundBeans = soundBeans;
       this.mLookMoreListener = mLookMoreListener;
    }

    @NonNull
    @Override
    public NewSoundAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View inflate = null;
        if (viewType == 0){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.sound_item_layout, parent,false);
        }else if (viewType == 1){
            inflate = LayoutInflater.from(mContext).inflate(R.layout.sound_look_more_layout, parent,false);
        }
        return new ViewHolder(inflate);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull NewSoundAdapter.ViewHolder holder, int position) {
        if (holder.mRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = holder.mRecyclerView.getLayoutParams();
            // The nested list's size depends on the whole adapter. With exactly one group it gets
            // the sp37_5 width and wraps its height; otherwise it gets the fixed sp9_5 by sp67_5
            // box.
            if (getItemCount() == 1){
                layoutParams.width = (int) JNTVApplication.getAppContext().getResources().getDimension(R.dimen.sp37_5);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.width = (int)JNTVApplication.getAppContext().getResources().getDimension(R.dimen.sp9_5);
                layoutParams.height = (int)JNTVApplication.getAppContext().getResources().getDimension(R.dimen.sp67_5);
            }
            holder.mRecyclerView.setLayoutParams(layoutParams);
        }

        if (position != 8){
            LinearLayoutManager layoutManager = new LinearLayoutManager(JNTVApplication.getAppContext());
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(JNTVApplication.getAppContext(), DividerItemDecoration.VERTICAL);
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = JNTVApplication.getAppContext().getResources().getDrawable(R.drawable.divide_line_shape);
            dividerItemDecoration.setDrawable(drawable);

            // Holders are recycled, so the divider is added only when none is present; without
            // this check each rebind would stack another divider.
            if (holder.mRecyclerView.getItemDecorationCount() == 0) {
                holder.mRecyclerView.addItemDecoration(dividerItemDecoration);
            }
            holder.mRecyclerView.setLayoutManager(layoutManager);

            // A new MusicAdapter is built on every bind for this position's group, replacing
            // whatever the recycled holder showed before.
            MusicAdapter musicAdapter = new MusicAdapter(mContext, soundBeans.get(position),true);
            holder.mRecyclerView.setAdapter(musicAdapter);
        }else {
            holder.mLlLookMore.setOnClickListener(v -> {
                if (mLookMoreListener != null) {
                    mLookMoreListener.lookMore();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return soundBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 8 gets type 1. With nine or more groups the ninth row shows the look-more
        // layout instead of its group's sounds, and with fewer groups that layout never appears.
        return position == 8 ? 1 :0 ;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView mRecyclerView;
        public final LinearLayout mLlLookMore;

        @SuppressLint("UseCompatLoadingForDrawables")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both lookups run for either layout, and findViewById yields null for an id the
            // inflated layout lacks, which is why binding checks mRecyclerView before sizing it.
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
            mLlLookMore = itemView.findViewById(R.id.ll_look_more);
        }
    }

    //更多声音
    public interface LookMoreListener{
        void lookMore();
    }
}
