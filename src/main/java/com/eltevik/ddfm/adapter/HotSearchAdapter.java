/*
 * Lists hot search keywords with a 1-based rank number beside each one, and gives the first three
 * ranks their own index backgrounds.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;

import com.eltevik.ddfm.bean.HotSearchEntity;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述: 热门词汇适配器
 */

public class HotSearchAdapter extends CommonAdapter<HotSearchEntity> {


    public HotSearchAdapter(Context context, List<HotSearchEntity> keywordses) {
        super(context, R.layout.item_hot_search, keywordses);
    }

    @Override
    public void convert(ViewHolder holder, HotSearchEntity hotSearchEntity, int position) {
        holder.setText(R.id.hot_search_item_keyword, hotSearchEntity.getFKeyWord());
        // Adding one to the position and joining it to an empty string makes the rank text, so
        // position 0 shows 1.
        holder.setText(R.id.hot_search_index, position + 1 + "");

        //热词前三名不同背景颜色,序号
        if (position == 0) {
            // Positions 0, 1 and 2 map to the bg_1, bg_2 and bg_3 shapes; later positions make no
            // background call here.
            holder.getView(R.id.hot_search_index).setBackgroundResource(R.drawable.shape_item_hotword_bg_1);
        } else if (position == 1) {
            holder.getView(R.id.hot_search_index).setBackgroundResource(R.drawable.shape_item_hotword_bg_2);
        } else if (position == 2) {
            holder.getView(R.id.hot_search_index).setBackgroundResource(R.drawable.shape_item_hotword_bg_3);
        }
    }

}
