/*
 * Binds a grid of picked images for a post, where a trailing item with a null path acts as the add
 * button. Tapping the add item asks the click listener to open the picker, and tapping any other
 * image asks it for a preview of that position. The delete badge removes the item from the list,
 * restores a trailing add item if none is left, reports the add item's index to the delete
 * listener and rebinds every item.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.imagepicker.ImageItemClickListener;
import com.pansoft.dingdongfm3.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class SendTopicImageAdapter extends CommonAdapter<ImageItem>{
    private Context mContext;
    private ImageItemClickListener itemClickListener;
    /**
     * Same list object handed to the superclass, so removals and additions here change the
     * adapter's own data.
     */
    private ArrayList<ImageItem> mPhotoModelList;

    public SendTopicImageAdapter(Context context, int layoutId, ArrayList<ImageItem> datas, ImageItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        mContext = context;
        mPhotoModelList = datas;
        this.itemClickListener = itemClickListener;
    }
    @Override
    protected void convert(ViewHolder holder, ImageItem photoModel, int position) {
        ImageView imageView = holder.getView(R.id.item_iv_photo);
        ImageView imageDelete = holder.getView(R.id.iv_post_topic_image_delete);

        imageView.setOnClickListener(v -> {
            // Only the last item with no path counts as the add slot; a null path at any other
            // position is still sent to preview.
            if (position == mPhotoModelList.size()-1&&mPhotoModelList.get(position).getPath()==null){
                itemClickListener.imagePickClick();
            }else {
                itemClickListener.imagePreview(position);
            }
        });
        if (position == mPhotoModelList.size()-1&&photoModel.getPath()==null){
            imageView.setImageResource(R.mipmap.ic_add_grey);
            imageDelete.setVisibility(View.GONE);
        }else {
            Uri parse = Uri.parse("file://" + photoModel.getPath());
            Glide.with(mContext).load(parse).placeholder(R.mipmap.default_icon).into(imageView);
            imageDelete.setVisibility(View.VISIBLE);
        }
        imageDelete.setOnClickListener(v -> {
            // Example: [A, B, add] minus position 0 gives [B, add], whose last path is null, so
            // finalPos is 1; [A, B, C] minus position 1 gives [A, C], so finalPos is 2 and a fresh
            // ImageItem is appended after C.
            mPhotoModelList.remove(position);
            int finalPos;
            if (mPhotoModelList.get(mPhotoModelList.size()-1).getPath()!=null){
                finalPos = mPhotoModelList.size();
                mPhotoModelList.add(new ImageItem());
            }else {
                finalPos = mPhotoModelList.size()-1;
            }

            if (mListener != null) {
                mListener.onDeletePic(finalPos);
            }
            // A full rebind is needed because every later item has shifted, and each listener
            // captured its position when it was bound.
            notifyDataSetChanged();
        });
    }

    private OnPicDeleteListener mListener;

    public void onPicDelListener(OnPicDeleteListener listener){
        this.mListener = listener;
    }
    public interface OnPicDeleteListener{
        void onDeletePic(int pos);
    }
}
