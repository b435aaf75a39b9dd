/*
 * Binds header entries into rows of icon plus text and hands clicks and long clicks to the entry
 * at the tapped position, so each AbstractWonderHeader decides its own behaviour. The adapter
 * registers itself as its own click listener in the constructor.
 */
package com.eltevik.ddfm.activities.wonderful;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WonderfulHeaderAdapter extends CommonAdapter<AbstractWonderHeader> implements MultiItemTypeAdapter.OnItemClickListener {

    public WonderfulHeaderAdapter(Context context, List<AbstractWonderHeader> datas) {
        super(context, R.layout.item_wonderful_header, datas);
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, AbstractWonderHeader wonderfulHeaderBean, int position) {

        // The divider is hidden only on the last row; with three entries, only position 2 hides
        // it. Both branches set visibility because a recycled holder keeps the previous row's
        // state.
        if (position == (mDatas.size() - 1)) {
            holder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        TextView tv = holder.getView(R.id.tv);
        // getIcon must return a non-null drawable, since its bounds are set right away.
        Drawable drawable = wonderfulHeaderBean.getIcon();
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //设置图片在文字的左侧
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setText(wonderfulHeaderBean.getText());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        mDatas.get(position).onItemClick(view,holder,position);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Always reports the long click as consumed, whatever the entry does.
        mDatas.get(position).onItemLongClick(view,holder,position);
        return true;
    }


}
