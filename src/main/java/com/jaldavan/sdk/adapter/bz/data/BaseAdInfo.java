/*
 * Shared base for the bz ad holders. It gives ADXiluBaseAdInfo the platform name "bz", the
 * position id and the close drawable. onBidding records the bid price. The click, close and
 * release hooks are empty here, and RewardVideoAdInfo and SplashAdInfo call the release hook
 * before clearing their ad.
 */
package com.jaldavan.sdk.adapter.bz.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.bz.bid.IBidding;
import com.jaldavan.sdk.adapter.bz.utils.BidTestUtil;
import com.jaldavan.sdk.core.R;

public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {

    public BaseAdInfo(String platformPosId) {
        super("bz", platformPosId, R.drawable.adxilu_icon_close);
    }

    public void onBidding(IBidding bidding) {
        if (bidding != null) {
            // The bidding price is stored through the cent setter, since IBidding prices are ints
            // in cents.
            setBidECPMCent(bidding.getEcpm());
        }

        // When BidTestUtil.b() is true and BidTestUtil.a() returns a positive value, that value is
        // set afterwards through the yuan setter, after the cent value. A null bidding still lets
        // this step run.
        if (BidTestUtil.b()) {
            double testEcpm = BidTestUtil.a();
            if (testEcpm > 0) {
                setBidECPMYuan(testEcpm);
            }
        }
    }

    @Override
    public void onActionClick(ViewGroup adContainer, View actionView) {

    }

    @Override
    public void onAdContainerClick(View view) {

    }

    @Override
    public void onCloseClick(View view) {

    }

    @Override
    public void releaseAdapter() {

    }
}
