/*
 * When the user has sign info and the activity type is 1, shows a view-sign-info label with blue
 * text, and a click opens SignInfoActivity for the item. Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import com.eltevik.ddfm.activities.SignInfoActivity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 已报名进行的操作，查看报名信息
 */
public class LookSignInfoRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        SignInfoEntity signInfoEntity = item.getSignInfoEntity();
        int activityType = item.getFActivityType();
        // Signed-up items of any other type fall through to later handlers.
        if (signInfoEntity.getSignInfo()!=null && activityType == 1) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_4, "查看报名信息");
            // Text color is set only here; handlers that don't set it leave the text view's
            // previous color in place.
            view.getSinupTv().setTextColor(Utils.getApp().getResources().getColor(R.color.bg_blue));

            //设置点击事件
            view.setOnClickListener(v -> SignInfoActivity.open(item));
            return;
        }
        chain.proceed(item);
    }
}
