/*
 * When the work status is 1, shows a view-work label and background, and a click opens
 * VoteDetailBaseActivity with the work id. Otherwise it removes the click listener and hands the
 * item to the next handler.
 */
package com.eltevik.ddfm.ratify.signInfoRatify;

import com.eltevik.ddfm.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.bean.WorkInfoBean;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.MultiStateTextView;
import com.pansoft.dingdongfm3.R;

/**
 * 审核通过进行的操作 查看参赛作品
 */
public class WorkCheckPassRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, MultiStateTextView view) {
        WonderfulItemEntity item = chain.request();
        WorkInfoBean workInfo = item.getSignInfoEntity().getWorkInfo();
        if (workInfo.getFStatus()==1) {
            view.setText("查看参赛作品");
            view.setBackgroundResource(R.mipmap.activity_submit_1);
            // The id is read from the captured WorkInfoBean at click time, not when execute runs.
            view.setOnClickListener(v -> VoteDetailBaseActivity.open(workInfo.getFId()));
            return;
        }
        // This removes any listener left from an earlier pass on a reused view, unless a later
        // handler sets a new one.
        view.setOnClickListener(null);

        chain.proceed(item);
    }

}
