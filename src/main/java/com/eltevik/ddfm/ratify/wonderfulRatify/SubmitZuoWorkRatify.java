/*
 * When the user signed up and work info exists but has no name, shows a submit-work-info label.
 * Its click opens ActivitySubmitActivity with the item and work id. Otherwise it hands the item
 * on.
 */
package com.eltevik.ddfm.ratify.wonderfulRatify;

import android.text.TextUtils;

import com.eltevik.ddfm.activities.ActivitySubmitActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.WonderfulBottomView;
import com.pansoft.dingdongfm3.R;

/**
 * 参赛作品尚未填写名称时进行的操作，提交作品信息
 */
public class SubmitZuoWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, WonderfulBottomView view) {
        WonderfulItemEntity item = chain.request();
        WorkInfoBean workInfo = item.getSignInfoEntity().getWorkInfo();
        // TextUtils.isEmpty treats both null and "" as empty, so either counts as unnamed; a named
        // work falls through to the status handlers.
        if (item.getSignInfoEntity().getSignInfo() != null && workInfo != null && TextUtils.isEmpty(workInfo.getFName())) {
            // 设置文字和图片
            view.setImageResource(R.mipmap.activity_bottom_bar_1, "提交作品信息");
            view.setOnClickListener(v -> ActivitySubmitActivity.open(item,workInfo.getFId()));
            return;

        }
        chain.proceed(item);
    }
}
