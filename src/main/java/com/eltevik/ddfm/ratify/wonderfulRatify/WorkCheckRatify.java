/*
 * When the user signed up and has a named work with status 0, shows an under-review label. Its
 * click opens SignInfoActivity for the item. Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import android.text.TextUtils;

import com.eltevik.ddfm.activities.SignInfoActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 提交作品后进行的操作
 */
public class WorkCheckRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        // Statuses 0, 1 and 2 of a named work match this handler, LookUpWorkRatify and
        // WorkCheckFailureRatify respectively; other values proceed.
        if (item.getSignInfoEntity().getSignInfo() != null && item.getSignInfoEntity().getWorkInfo() != null && !TextUtils.isEmpty(item.getSignInfoEntity().getWorkInfo().getFName()) && item.getSignInfoEntity().getWorkInfo().getFStatus()==0) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_2, "作品审核中");
            //设置点击事件
            view.setOnClickListener(v -> SignInfoActivity.open(item));
            return;

        }
        chain.proceed(item);
    }
}
