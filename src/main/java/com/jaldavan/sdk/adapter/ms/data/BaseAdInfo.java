/*
 * Common base for the "ms" ad infos here: it fixes the network tag and close icon passed to the
 * parent class and turns a bidding result into the price the parent stores.
 */
package com.jaldavan.sdk.adapter.ms.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.ms.bid.IBidding;
import com.jaldavan.sdk.adapter.ms.utils.BidTestUtil;
import com.jaldavan.sdk.core.R;

public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {
    public BaseAdInfo(String adKey) {
        super("ms", adKey, R.drawable.adxilu_icon_close);
    }

    /**
     * The bidding eCPM is stored in cents when bidding is non-null; the test price in yuan
     * replaces it only if above zero, e.g. 150 cents from bidding with a 2.0-yuan test price ends
     * as 2.0 yuan.
     */
    public void applyBidding(IBidding bidding) {
        if (bidding != null) {
            setBidECPMCent(bidding.getEcpm());
        }
        // a configured test price overrides the bidding price
        if (BidTestUtil.isTestEnabled()) {
            double ecpmYuan = BidTestUtil.getTestEcpmYuan();
            if (ecpmYuan > 0) {
                setBidECPMYuan(ecpmYuan);
            }
        }
    }


    @Override
    public void releaseAdapter() {

    }

    @Override
    public void onAdContainerClick(View view) {
    }

    @Override
    public void onActionClick(ViewGroup adContainer, View actionView) {
    }

    @Override
    public void onCloseClick(View view) {
    }
}
