/*
 * One link in a chain of handlers that set up a MultiStateTextView for a WonderfulItemEntity. When
 * the work status is 2, it shows a resubmit label and background. Its click clears the work id,
 * calls item.submitWork() and finishes SignInfoActivity. Any other status is passed to the next
 * handler through chain.proceed.
 */
package com.eltevik.ddfm.ratify.signInfoRatify;

import com.eltevik.ddfm.activities.SignInfoActivity;
import com.eltevik.ddfm.bean.SignInfoEntity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.MultiStateTextView;
import com.pansoft.dingdongfm3.R;

import java8.util.Optional;

/**
 * 审核不通过进行的操作 重新提交参赛作品
 */
public class WorkCheckFailureRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, MultiStateTextView view) {
        WonderfulItemEntity item = chain.request();
        // Sign info entity and work info are dereferenced directly, so both must be non-null here
        // or this line throws.
        if (item.getSignInfoEntity().getWorkInfo().getFStatus()==2) {
            view.setText("重新提交参赛作品");
            view.setBackgroundResource(R.mipmap.activity_submit_3);
            view.setOnClickListener(v -> {
                // The map steps skip the clearing if either getter returns null, and the id is
                // blanked before submitWork runs on the same item.
                Optional.of(item)
                        .map(WonderfulItemEntity::getSignInfoEntity)
                        .map(SignInfoEntity::getWorkInfo)
                        .ifPresent(workInfo -> workInfo.setFId(""));
                item.submitWork();
                ActivityUtils.finishActivity(SignInfoActivity.class);
            });
            // Returning without proceeding ends the chain, so no later handler changes this view.
            return;
        }
        chain.proceed(item);
    }

}
