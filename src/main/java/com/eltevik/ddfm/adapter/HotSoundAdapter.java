/*
 * Binds recommended sounds into RecyclerView rows built from item_hot_sound, and opens the album
 * detail screen when a row is tapped. The CommonAdapter base calls convert for each row shown.
 * convert fills the title, tag, category and rounded cover, preferring values on the
 * recommendation and falling back to its nested OBJ. The adapter is also its own item click
 * listener, so taps are handled only once it is set as that listener. Rows whose OBJ is null are
 * not filled and ignore taps.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HotSoundAdapter extends CommonAdapter<SoundRecommendBean> implements MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Holds the OBJ of the row most recently bound; every convert call overwrites it, so
     * afterwards it does not describe any particular row.
     */
    public SoundRecommendBean.OBJ mFObj;

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The bean is looked up by adapter position in the backing list, so the position must
        // still match that list when the tap arrives.
        SoundRecommendBean.OBJ obj = mDatas.get(position).getFObj();
        if (obj == null) {
            return;
        }
        AlbumDetailActivity.open(obj.getFAlbumId(), obj.getObjID());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public HotSoundAdapter(Context context, List<SoundRecommendBean> datas) {
        super(context, R.layout.item_hot_sound, datas);
    }

    @Override
    public void convert(ViewHolder holder, SoundRecommendBean soundRecommendBean, int position) {
        // A null OBJ returns before any view is touched, so a recycled row keeps the text and
        // image of whatever it showed before.
        mFObj = soundRecommendBean.getFObj();
        if (mFObj == null) {
            return;
        }
        // An empty or null recommendation name falls back to the OBJ's own name.
        if(TextUtils.isEmpty(soundRecommendBean.getFObjName())){
            holder.setText(R.id.tv_sound_title, mFObj.getFName());//声音名
        }else{
            holder.setText(R.id.tv_sound_title, soundRecommendBean.getFObjName());
        }
        //声音标签
        if (TextUtils.isEmpty(mFObj.getfAlbumCustomTag())) {
            // With no custom tag, a fixed placeholder label is shown.
            holder.setText(R.id.tv_label_name, "\u58f0\u97f3\u6807\u7b7e");
        } else {
            holder.setText(R.id.tv_label_name, mFObj.getfAlbumCustomTag());
        }
        //声音分类
        if (TextUtils.isEmpty(mFObj.getfAlbumCustomName())) {
            // With no custom category name, the album name is shown instead.
            holder.setText(R.id.tv_classification_name, mFObj.getFAlbumName());
        } else {
            holder.setText(R.id.tv_classification_name, mFObj.getfAlbumCustomName());
        }
        //显示声音图片
        String mFObjPic = soundRecommendBean.getFObjPic();
        // The recommendation picture wins; an empty one falls back to the OBJ picture, and the
        // placeholder mipmap shows while loading, with a corner value of 20.
        if(TextUtils.isEmpty(mFObjPic)){
            mFObjPic = mFObj.getFPicture();
        }
        LoadImageUtils.loadRoundImg((ImageView) holder.getView(R.id.imgv_sound), mFObjPic, R.mipmap.placehold_sound, 20);


    }


}
