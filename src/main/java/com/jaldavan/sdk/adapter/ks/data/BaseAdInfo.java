/*
 * Common base for this adapter's ad wrappers. It registers the "ks" platform key and the platform
 * icon with ADXiluBaseAdInfo, and gives empty defaults for the release and view-click hooks. It
 * also turns a bidding result into the stored eCPM price.
 */
package com.jaldavan.sdk.adapter.ks.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.ks.R;
import com.jaldavan.sdk.adapter.ks.listener.bid.IBidding;
import com.jaldavan.sdk.adapter.ks.utils.BidTestUtil;

public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {

    public BaseAdInfo(String posId) {
        super("ks", posId, R.drawable.adxilu_kuaishou_platform_icon);
    }

    @Override
    public void releaseAdapter() {

    }

    @Override
    public void onCloseClick(View view) {

    }

    @Override
    public void onAdContainerClick(View view) {

    }

    @Override
    public void onActionClick(ViewGroup viewGroup, View view) {

    }

    /**
     * Stores the bid's eCPM as cents; a null bid skips only that step. When test bidding is on and
     * the test price is positive, the price is then overwritten in yuan. For example, a bid eCPM
     * of 150 with a test price of 2.5 ends with setBidECPMYuan(2.5).
     */
    public void applyBiddingPrice(IBidding bid) {
        if (null != bid) {
            this.setBidECPMCent(bid.getEcpm());
        }
        if (BidTestUtil.isTestBidEnabled()){
            double testBidPrice = BidTestUtil.getTestBidPrice();
           if (testBidPrice > 0){
               setBidECPMYuan(testBidPrice);
           }
        }
    }
}
