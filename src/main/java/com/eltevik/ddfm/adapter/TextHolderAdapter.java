/*
 * Shows each AbstractTextHolder's title in one slot of a SuperTextView, with the slot chosen by
 * the gravity given at construction.
 */
package com.eltevik.ddfm.adapter;

import android.view.Gravity;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TextHolderAdapter extends CommonAdapter<AbstractTextHolder> {
    public int gravity;

    public TextHolderAdapter(int gravity, List<AbstractTextHolder> list) {
        // The context is whichever activity is on top when the adapter is constructed.
        super(ActivityUtils.getTopActivity(), R.layout.item_text_show, list);
        this.gravity = gravity;
    }

    @Override
    public void convert(ViewHolder holder, AbstractTextHolder abstractTextHolder, int position) {
        // 设置相应的参数
        String title = abstractTextHolder.getTitle();
        // Only Gravity.LEFT and Gravity.CENTER select the left and center strings; any other
        // value, Gravity.START included, puts the title in the right string.
        if (gravity == Gravity.LEFT) {
            holder.<SuperTextView>getView(R.id.stv_write).setLeftString(title);
        } else if (gravity == Gravity.CENTER) {
            holder.<SuperTextView>getView(R.id.stv_write).setCenterString(title);
        } else {
            holder.<SuperTextView>getView(R.id.stv_write).setRightString(title);
        }
    }
}
