/*
 * When the user has no sign info, the sign state is 3 and signing is disabled, shows a
 * sign-up-ended label and image. Tapping shows a closed toast. Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 已结束进行的操作
 */
public class SignOverRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        // All three must hold; an item with state 3 that still has signing enabled falls through.
        if (item.getSignInfoEntity().getSignInfo() == null
                && item.getActivitySignState() == 3
                && !item.getSignInfoEntity().isSignEnable()) {
            view.setImageResource(R.mipmap.activity_bottom_bar_5, "报名已结束");
            view.setIsShowImage(true);
            view.setOnClickListener(v -> ToastUtils.showShort("该活动报名已截止谢谢关注"));
            return;
        }
        chain.proceed(item);
    }

}
