/*
 * Lists history search strings, putting each string in its row's text and wiring the row's iv_ibtn
 * button to hand that string to an optional listener.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;

import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述: 历史搜索适配器
 */
public class HisSearchAdaper extends CommonAdapter<String> {

    public OnViewHolderClickListener mOnViewHolderClickListener;
    public HisSearchAdaper(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }



    @Override
    public void convert(ViewHolder holder, String s, final int position) {

        // The row view's tag holds the position the row was bound at.
        holder.getConvertView().setTag(position);
        holder.setText(R.id.tv_search_his, s);
        // The listener field is read at click time, so it can be set or replaced after rows are
        // bound; with no listener set, the tap does nothing.
        holder.setOnClickListener(R.id.iv_ibtn, v -> {
            if (mOnViewHolderClickListener!=null) {
                mOnViewHolderClickListener.ivSearchClick(s);
            }
        });
    }

    public void setOnViewHolderClickListener(OnViewHolderClickListener onViewHolderClickListener) {
        mOnViewHolderClickListener = onViewHolderClickListener;
    }

    public interface   OnViewHolderClickListener{
        void ivSearchClick(String search);
    }
}
