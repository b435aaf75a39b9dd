/*
 * Binds an array of image strings to a RecyclerView using the item_image_three layout, one
 * LabelImageView per entry, and reports taps by position to an optional listener.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.view.LabelImageView;
import com.pansoft.dingdongfm3.R;

public class TopicImageThreeAdapter extends RecyclerView.Adapter<TopicImageThreeAdapter.ViewHolder> {

    /**
     * Must not be null: getItemCount reads its length and each bound position indexes it directly.
     */
    public final String[] images;
    public final int type;
    public final ImageClickListener mImageClickListener;
    public Context  mContext;

    public TopicImageThreeAdapter(String[] images, int type, ImageClickListener imageClickListener) {
        this.images = images;
        this.type = type;
        this.mImageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, not from the
        // constructor.
        mContext=parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_three, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mImageView.setImageData(images[position]);
        // The click listener is replaced on every bind so it reports this bind's position; with a
        // null listener taps do nothing.
        holder.mImageView.setOnClickListener(view -> {
            if(mImageClickListener!=null){
                mImageClickListener.imageClick(position);
            }

        });

    }

    @Override
    public int getItemCount() {
        return images.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final LabelImageView mImageView;
        public ViewHolder(@NonNull View view) {
            super(view);
            mImageView = view.findViewById(R.id.pansoft_image);
        }
    }

    public interface ImageClickListener {
        void imageClick(int position);
    }
}
