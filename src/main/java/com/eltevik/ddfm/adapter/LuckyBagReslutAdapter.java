/*
 * Lists the users who took part in a lucky-bag grab, one item_lucky_bag_reslut row per result,
 * showing their nickname and amount.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;

import com.eltevik.ddfm.bean.LuckyBagGrabResultBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 参与用户列表
 */
public class LuckyBagReslutAdapter extends CommonAdapter<LuckyBagGrabResultBean> {

    public LuckyBagReslutAdapter(Context context, List<LuckyBagGrabResultBean> datas) {
        super(context, R.layout.item_lucky_bag_reslut, datas);
    }

    @Override
    public void convert(ViewHolder holder, LuckyBagGrabResultBean luckyBagInfoBean, int position) {
        holder.setText(R.id.tv_nick_name, luckyBagInfoBean.getNickName());
        // Appending an empty string turns the amount into the String that setText takes.
        holder.setText(R.id.tv_reslut_amount, luckyBagInfoBean.getAmount() + "");
    }
}
