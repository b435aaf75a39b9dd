/*
 * Fills each album row with its cover, name, brief introduction, formatted play count and number
 * of sounds. The layout id comes from the caller and must contain the icon, tvTitle, tvSubtitle,
 * tvLiveTime and tvCategory views.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.SoundBookBean;
import com.eltevik.ddfm.utils.NumberUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SoundBookAdapter extends CommonAdapter<SoundBookBean> {

    public SoundBookAdapter(Context context, int layoutId, List<SoundBookBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, SoundBookBean informationListBean, int position) {
        ImageView imageView = holder.getView(R.id.icon);
        // Glide shows default_icon while the cover loads and also when the load fails.
        Glide.with(mContext)
                .load(informationListBean.getFPicture())
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .into(imageView);

        holder.setText(R.id.tvTitle, informationListBean.getFName());
        holder.setText(R.id.tvSubtitle, informationListBean.getFBriefIntroduction());
        holder.setText(R.id.tvLiveTime, NumberUtils.getNumberFormatCharacter(informationListBean.getFPlayNum()));

        TextView tv = holder.getView(R.id.tvCategory);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.find_icon_alubm);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        holder.setText(R.id.tvCategory, informationListBean.getFSoundNum() + "");
    }
}
