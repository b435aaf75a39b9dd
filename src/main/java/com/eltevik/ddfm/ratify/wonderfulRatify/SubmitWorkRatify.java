/*
 * For a type-2 activity where the user signed up but has no work info yet, shows a submit-work
 * label. Its click calls item.submitWork(). Otherwise it hands the item on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 提交参赛作品
 */
public class SubmitWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        SignInfoEntity signInfo = item.getSignInfoEntity();
        // Requiring null work info keeps this separate from SubmitZuoWorkRatify, which needs work
        // info present.
        if (item.getFActivityType() == 2 && signInfo.getSignInfo()!=null && signInfo.getWorkInfo()==null) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_1, "提交参赛作品");
            view.setOnClickListener(v -> {
                item.submitWork();
            });
            return;

        }
        chain.proceed(item);
    }
}
