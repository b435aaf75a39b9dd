/*
 * Binds each TopicEntity into a list row: every bind writes the entity's string form to the debug
 * log and puts its top-topic title into the row's title view.
 */
package com.eltevik.ddfm.activities.commnunity;

import android.util.Log;

import com.eltevik.ddfm.bean.TopicEntity;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SimpleTopAdapter extends CommonAdapter<TopicEntity> {

    @Override
    public void convert(ViewHolder holder, TopicEntity dataBean, int position) {
//设置文本信息
        Log.d("SimpleTopAdapter", "convert: "+dataBean.toString());
        holder.setText(R.id.tv_top_title, dataBean.getfTopTopicTitle());
    }

    protected SimpleTopAdapter() {
        super(null, 0, null);
    }
}
