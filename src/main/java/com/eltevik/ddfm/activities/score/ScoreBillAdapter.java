/*
 * Fills each item_bill row with a bill entry's description, creation time and points, with the
 * points followed by the unit text.
 */
package com.eltevik.ddfm.activities.score;

import android.content.Context;

import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

class ScoreBillAdapter extends CommonAdapter<ScoreBillBean> {
    public ScoreBillAdapter(Context context, List<ScoreBillBean> datas) {
        super(context, R.layout.item_bill, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, ScoreBillBean scoreBillBean, int position) {
        viewHolder.setText(R.id.titleTv, scoreBillBean.getFDesc());
        // fCrdate is a time in epoch milliseconds. A new formatter is made for each row.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        viewHolder.setText(R.id.timeTv, sf.format(scoreBillBean.getFCrdate()));
        // Points become text by string concatenation, so 15 shows as 15 followed by the unit.
        viewHolder.setText(R.id.scoreTv, scoreBillBean.getFPoint()+"积分");
    }
}
