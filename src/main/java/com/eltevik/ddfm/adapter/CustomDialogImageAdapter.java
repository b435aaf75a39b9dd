/*
 * Shows picked images as a three-column grid in a dialog, with square cells sized from the screen
 * width. The last item, when its path is null, serves as the add tile: it has no delete button and
 * no preview. Tapping an image opens ImagePicker's preview, and the list returned from it replaces
 * the shared list's contents. The delete button removes its item and then tells the
 * OnDelImgListener. setData supplies the list by reference, and both actions change it in place.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.fragment.EditDialogFragment;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.utils.FileUtil;
import com.pansoft.dingdongfm3.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogImageAdapter extends BaseAdapter {

    /**
     * This must be an Activity: the constructor and the preview both cast it.
     */
    public Context context;
    public LayoutInflater inflater;
    public List<ImageItem> mPhotoModel;
    public EditDialogFragment.OnDelImgListener mListener;
    /**
     * The number of columns. It is used in setItemWidth to share out the screen width.
     */
    public int horizentalNum = 3;
    public int itemWidth;
    public AbsListView.LayoutParams itemLayoutParams;

    public CustomDialogImageAdapter(Context context, EditDialogFragment.OnDelImgListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        int screenWidth = FileUtil.getScreenWidth((Activity) context);
        setItemWidth(screenWidth);
        mListener = listener;
    }

    public void setData(List<ImageItem> data) {
        mPhotoModel = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPhotoModel == null ? 0 : mPhotoModel.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setItemWidth(int screenWidth) {
        int dp = context.getResources().getDimensionPixelSize(R.dimen.dialog_image_item_margin);
        // The width left after the gaps between columns and 14dp on each side is split evenly,
        // using integer division. For example, with a screen of 1080px, 10px gaps and 14dp equal
        // to 42px: (1080 - 20 - 84) / 3 = 325.
        itemWidth = ((screenWidth - dp * (horizentalNum - 1) - FileUtil.dip2px(context, 14.0f) * 2) / horizentalNum);
        // Cells are square, with height equal to width.
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_custom_dialog_image, parent, false);
            // The params are applied only to newly inflated cells. A later setItemWidth call
            // reaches only views created after it.
            convertView.setLayoutParams(itemLayoutParams);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_image);

            holder.delBtn = convertView.findViewById(R.id.btn_del_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 给delBtn设tag值为position
        holder.delBtn.setTag(position);
        // The preview gets a copy of the list. Its result clears and refills the shared list, so
        // the caller's list changes too.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.preview((Activity) context, new WeChatPresenter(), new ArrayList<>(mPhotoModel),
                        position, data -> {
                            mPhotoModel.clear();
                            mPhotoModel.addAll(data);
                            notifyDataSetChanged();
                        });
            }
        });
        // The add tile is the last item with a null path. Its click listener is removed because
        // the preview listener set just above would otherwise stay on it.
        if (position == mPhotoModel.size() - 1 && mPhotoModel.get(position).getPath() == null) {
            // 最后一个默认图片
            holder.image.setImageResource(R.mipmap.ic_add_grey);
            holder.image.setOnClickListener(null);
            holder.image.setClickable(false);
            holder.delBtn.setVisibility(View.GONE);
        } else {
            holder.delBtn.setVisibility(View.VISIBLE);
            // The position captured here is the one from bind. notifyDataSetChanged rebinds every
            // cell, so each button gets its new index after a removal.
            holder.delBtn.setOnClickListener(v -> {
                // 删除
                mPhotoModel.remove(position);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onDelImg();
                }

            });

            // The stored path is read as a local file and given the file scheme for Glide.
            Uri uri = Uri.parse("file://" + ((ImageItem) getItem(position)).getPath());
            //图片资源加载
            if (context != null) {
                Glide.with(context).load(uri).placeholder(R.mipmap.default_icon).into(holder.image);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delBtn;
    }

}
