/*
 * Shows the view-sign-info label with blue text, and a click opens SignInfoActivity. It matches
 * when the activity type is 1, or when the user signed up and has a named work with status 1.
 * Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import android.text.TextUtils;

import com.eltevik.ddfm.activities.SignInfoActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 查看参赛作品
 */
public class LookUpWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        // Because || short-circuits, any type-1 item matches even with null sign info. For
        // example, a type-2 item with sign info, work name "A" and status 1 matches, while the
        // same item with status 0 proceeds.
        if (item.getFActivityType() == 1
                || (item.getSignInfoEntity().getSignInfo()!=null
                && item.getSignInfoEntity().getWorkInfo()!=null
                && !TextUtils.isEmpty(item.getSignInfoEntity().getWorkInfo().getFName())
                && item.getSignInfoEntity().getWorkInfo().getFStatus()==1)) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_4, "查看报名信息");
            view.getSinupTv().setTextColor(Utils.getApp().getResources().getColor(R.color.bg_blue));

            //设置点击事件
            view.setOnClickListener(v -> {
                SignInfoActivity.open(item);
            });
            return;

        }
        chain.proceed(item);
    }
}
