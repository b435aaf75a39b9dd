/*
 * Binds message-center entries with a title, a description, an icon resource and an unread-count
 * badge, and supports a partial rebind. A notifyItemChanged call that carries a payload reaches
 * onBindViewHolder with a non-empty payload list. Only tv_dec is then rewritten from the current
 * data, and the rest of the row stays as it was.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;

import com.eltevik.ddfm.bean.MessCenterBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessCenterAdapter extends CommonAdapter<MessCenterBean> {
        /**
         * The row layout comes from the caller, so it must contain every view id that convert
         * sets.
         */
        public MessCenterAdapter(Context context, int layoutId, List<MessCenterBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, MessCenterBean messCenterBean, int position) {
            holder.setText(R.id.tv_title, messCenterBean.getTitle());
            holder.setText(R.id.tv_dec, messCenterBean.getDec());
            holder.setImageResource(R.id.im_icon, messCenterBean.getImg());
            // A count above zero shows the badge with its number, so 3 shows "3". Zero or less
            // hides it with INVISIBLE, which keeps its space in the layout.
            if(messCenterBean.getMessageNum()>0){
                holder.getView(R.id.tv_message_cutnum).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_message_cutnum, messCenterBean.getMessageNum()+"");
            }else {
                holder.getView(R.id.tv_message_cutnum).setVisibility(View.INVISIBLE);
            }

        }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, so it takes the normal two-argument path.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {

            // What the payload holds is ignored; any payload refreshes only the description.
            holder.setText(R.id.tv_dec, mDatas.get(position).getDec());
        }

    }
}
