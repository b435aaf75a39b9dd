/*
 * Common base for the bqt adapter's ad wrappers. The shared constructor fixes the platform key
 * "bqt" and its icon. onBidding records the bid price from a bidding result, and the class
 * supplies empty click and release hooks that subclasses override or extend.
 */
package com.jaldavan.sdk.adapter.bqt.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;
import com.jaldavan.sdk.adapter.bqt.R;
import com.jaldavan.sdk.adapter.bqt.listener.bid.IBidding;
import com.jaldavan.sdk.adapter.bqt.utils.BidTestUtil;

public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {

    public BaseAdInfo(String mUnionAdId) {
        super("bqt", mUnionAdId, R.drawable.adxilu_baidu_platform_icon);
    }

    /**
     * When a bidding result is given, its ECPM is stored in cents. In a test environment, a
     * positive value from BidTestUtil.a() then overwrites it in yuan; zero or less keeps the
     * earlier value.
     */
    public void onBidding(IBidding iBidding) {
        if (iBidding != null) {
            setBidECPMCent(iBidding.getEcpm());
        }

        //测试环境下,替代竞价ecpm
        if (BidTestUtil.isTestEnv()) {
            double ecpmYuan = BidTestUtil.a();
            if (ecpmYuan > 0) {
                setBidECPMYuan(ecpmYuan);
            }
        }
    }

    @Override
    public void onAdContainerClick(View mAdContainer) {

    }

    @Override
    public void onActionClick(ViewGroup mAdContainer, View mActionView) {

    }

    @Override
    public void onCloseClick(View mCloseView) {

    }

    @Override
    public void releaseAdapter() {

    }
}
