/*
 * Fills each search-result sound row with its name, formatted play count and a minutes:seconds
 * duration. It also puts a play-count icon to the left of the count text.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.utils.NumberUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchSoundAdapter extends CommonAdapter<KeyWordSearchEntity.ObjectsBean> {

    public SearchSoundAdapter(Context context, int layoutId, List<KeyWordSearchEntity.ObjectsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, KeyWordSearchEntity.ObjectsBean authorBean, int position) {
        // Splits the duration into whole minutes and leftover seconds. For example, 125 gives 2
        // and 5.
        int minute = authorBean.getfDuration() / 60;
        int second = authorBean.getfDuration() % 60;
        holder.setText(R.id.radio_list_title, authorBean.getfName());
        holder.setText(R.id.radio_list_play_count, NumberUtils.getNumberFormatCharacter(authorBean.getfPlayNum()));
        // Seconds below 10 get a leading zero while minutes stay unpadded. So 125 shows as 2:05,
        // and 600 shows as 10:00.
        holder.setText(R.id.radio_list_time, minute + (second < 10 ? ":0" : ":") + second);
        TextView tv = holder.getView(R.id.radio_list_play_count);
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.radio_list_play_count);
        //这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
