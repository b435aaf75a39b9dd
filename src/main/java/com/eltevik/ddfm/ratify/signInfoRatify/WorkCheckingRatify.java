/*
 * When the work status is 0, shows an under-review label and background with a click that does
 * nothing. Any other status goes to the next handler.
 */
package com.eltevik.ddfm.ratify.signInfoRatify;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.view.MultiStateTextView;
import com.pansoft.dingdongfm3.R;

/**
 * 作品审核中进行的操作 作品审核中
 */
public class WorkCheckingRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {

    @Override
    public void execute(Chain<WonderfulItemEntity> chain, MultiStateTextView view) {
        WonderfulItemEntity item = chain.request();
        if (item.getSignInfoEntity().getWorkInfo().getFStatus()==0) {
            view.setText("作品审核中");
            view.setBackgroundResource(R.mipmap.activity_bottom_bar_5);
            // The empty listener replaces any earlier click action, so tapping is inert while the
            // work is under review.
            view.setOnClickListener(v -> {
            });
            return;
        }

        chain.proceed(item);
    }

}
