/*
 * When the user has no sign info and the activity sign state is 1, shows the sign-up label and
 * image. Tapping only shows a not-yet-started toast. Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 未开始进行的操作
 */
public class NoBeginSignUpRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        if (item.getSignInfoEntity().getSignInfo()==null && item.getActivitySignState()==1) {
            view.setImageResource(R.mipmap.activity_bottom_bar_1, "我要报名");
            view.setIsShowImage(true);
            // The click gives no navigation, only feedback that sign-up has not begun.
            view.setOnClickListener(v->{
                ToastUtils.showShort("报名未开始");
            });
            return;
        }
        chain.proceed(item);
    }

}
