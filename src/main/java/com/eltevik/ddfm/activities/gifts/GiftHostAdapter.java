/*
 * Binds each UserHostBean into a RecyclerView row through the CommonAdapter base, showing an
 * avatar loaded with Glide, the host name and a selection mark. Selection is read from each bean's
 * isSelect flag, so a change to it appears only when the row is bound again.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.UserHostBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiftHostAdapter extends CommonAdapter<UserHostBean> {
    public List<UserHostBean> userHostBeans;
    public GiftHostAdapter(Context context, int layoutId, List<UserHostBean> datas) {
        super(context, layoutId, datas);
        userHostBeans = datas;
    }

    @Override
    public void convert(ViewHolder holder, UserHostBean userHostBean, int position) {

        CircleImageView hostCiv = holder.getView(R.id.civ_host);
        // The default anchor image shows until the avatar loads, and dontAnimate skips Glide's
        // transition.
        Glide.with(mContext).load(userHostBean.getImgIcon())
                .placeholder(R.mipmap.default_anchor)
                .centerCrop()
                .dontAnimate()
                .into(hostCiv);
        ImageView selectImg = holder.getView(R.id.img_selected_host);
        TextView textView = holder.getView(R.id.tv_host_name);
        // Both branches set visibility and colour, so a recycled row never keeps the last bean's
        // state; GONE also removes the mark's space.
        if(userHostBean.isSelect()){
            selectImg.setVisibility(View.VISIBLE);
            textView.setTextColor(Color.parseColor("#FFC322"));
        } else {
            selectImg.setVisibility(View.GONE);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.setText(R.id.tv_host_name, userHostBean.getFHostName());
    }
}
