/*
 * When the user has no sign info, signing is enabled and the number limit is reached, shows a
 * limit-reached label. Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 超出报名人数
 */
public class OverNumLimitRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        if (item.getSignInfoEntity().getSignInfo() == null && item.getSignInfoEntity().isSignEnable() && item.getSignInfoEntity().isOverNumLimit()) {
            // Only the label and image change; the click listener stays whatever it was before
            // this handler ran.
            view.setImageResource(R.mipmap.activity_bottom_bar_5, "已达到报名人数");
            return;
        }
        chain.proceed(item);
    }

}
