/*
 * Binds each medal entry to a row of the item_badge layout, loading its icon by URL with Glide and
 * setting its name and description texts.
 */
package com.eltevik.ddfm.activities.score;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.BadgeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BadgeAdater extends CommonAdapter<BadgeBean.MedalsBean>{


    public BadgeAdater(Context context, List<BadgeBean.MedalsBean> datas) {
        super(context, R.layout.item_badge, datas);
    }

    @Override
    public void convert(ViewHolder holder, BadgeBean.MedalsBean medal, int position) {

       // Glide is tied to the context given at construction, and the icon is loaded straight from
       // the medal's fIcon URL.
       Glide.with(mContext).load(medal.fIcon).into((ImageView) holder.getView(R.id.imageview));
       holder.setText(R.id.title,medal.fName);
       holder.setText(R.id.desc,medal.fDesc);
    }
}
