/*
 * Fills each search-result album row with its cover image, title, brief introduction, formatted
 * play count and sound count. It also puts an album icon to the left of the count text.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.utils.NumberUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Rows use the layout id the caller passes. That layout needs the icon, title, content, play-count
 * and sound-number views.
 */
public class SearchAlbumAdapter extends CommonAdapter<KeyWordSearchEntity.ObjectsBean> {

    public SearchAlbumAdapter(Context context, int layoutId, List<KeyWordSearchEntity.ObjectsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyWordSearchEntity.ObjectsBean authorBean, int position) {
        //加载图片
        Glide.with(mContext).load(authorBean.getfPicture())
                .placeholder(R.mipmap.placehold_sound)
                .error(R.mipmap.placehold_sound)
                .into((ImageView) holder.getView(R.id.icon));
        //设置标题
        holder.setText(R.id.album_title, authorBean.getfName());
        //设置专辑简介
        holder.setText(R.id.album_content, authorBean.getfBriefIntroduction());
        //播放次数
        holder.setText(R.id.album_play_count, NumberUtils.getNumberFormatCharacter(authorBean.getfPlayNum()));
        //音频数目
        holder.setText(R.id.album_sound_number, authorBean.getfSoundNum() + "");
        // The count is concatenated with an empty string above so it is set as text. The view
        // fetched here then gets a left icon sized to the drawable's minimum width and height.
        TextView tv = holder.getView(R.id.album_sound_number);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.find_icon_alubm);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
