/*
 * When the user signed up and has a named work with status 2, shows a review-failed label. Its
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
 * 审核不通过进行的操作 查看报名信息
 */
public class WorkCheckFailureRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        // A work with an empty name never matches here, whatever its status; only the name check
        // and status 2 together qualify.
        if (item.getSignInfoEntity().getSignInfo() != null && item.getSignInfoEntity().getWorkInfo() != null && !TextUtils.isEmpty(item.getSignInfoEntity().getWorkInfo().getFName()) && item.getSignInfoEntity().getWorkInfo().getFStatus()==2) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_3, "作品审核未通过");
            //设置点击事件
            view.setOnClickListener(v -> SignInfoActivity.open(item));
            return;

        }
        chain.proceed(item);
    }
}
