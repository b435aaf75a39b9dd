/*
 * Shows a list of image path or URL strings as thumbnails in a RecyclerView, one item_feedback_img
 * row per string. Glide loads each string into the row's photo view and shows a placeholder while
 * it loads. A tap on the photo hands the row position to the ImageItemClickListener given at
 * construction, and that listener does the previewing.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.imagepicker.ImageItemClickListener;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FeedbackDetailImgAdapter extends CommonAdapter<String> {

    public List<String> mPhotoModelList;
    public Context mContext;
    public ImageItemClickListener itemClickListener;

    public FeedbackDetailImgAdapter(Context context, List<String> photoModelList,
                             ImageItemClickListener itemClickListener) {
        super(context, R.layout.item_feedback_img, photoModelList);
        this.mContext = context;
        this.mPhotoModelList = photoModelList;
        this.itemClickListener = itemClickListener;
    }



    @Override
    public void convert(ViewHolder holder, String pictureModel, int position) {
        ImageView photo = (ImageView) holder.getView(R.id.iv_photo);
        // The position is captured when the row is bound, so the listener receives that index
        // rather than the string itself.
        photo.setOnClickListener(v -> {
            itemClickListener.imagePreview(position);
        });
        String tempPath = pictureModel;
        Glide.with(mContext)
                .load(tempPath)
                .placeholder(R.mipmap.default_icon)
                .into(photo);
    }



}
