/*
 * Turns the outcome of a bid load into a call on the bid adapter callback, always tagged with
 * platform "ks". onSuccess wraps a bidding result with a positive eCPM in a KsBidListener.
 * Otherwise, when BidTestUtil.b() is true, it tries BidTestUtil.a for a test listener, and failing
 * that it reports a no-bid-permission error. onError reports the ad error or an empty-ad error.
 * After release() the callback is gone, so any later result is dropped silently.
 */
package com.jaldavan.sdk.adapter.ks.strategy;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.IBidding;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsBidListener;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsBidTestListener;
import com.jaldavan.sdk.adapter.ks.utils.BidTestUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * Module:   竞价广告策略
 */
public class BidPreLoadAdStrategy implements PreLoadAdStrategy {

    private ADXiluBidAdapterCallback mAdapterCallback;
    private IBasePlatformPosInfo mPlatformPosInfo;

    public BidPreLoadAdStrategy(ADXiluBidAdapterCallback adapterCallback, IBasePlatformPosInfo basePlatformPosInfo) {
        mAdapterCallback = adapterCallback;
        mPlatformPosInfo = basePlatformPosInfo;
    }

    @Override
    public void onSuccess(IBidding iBidding) {
        // Null once release() has run, so results that arrive after release are ignored.
        if (mAdapterCallback == null) {
            return;
        }
        if (iBidding != null) {
            // With no position info, failures and listeners carry an empty position id.
            String idcode = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
            int price = iBidding.getEcpm();
            // Only a strictly positive eCPM counts as a real bid. A zero or negative value falls
            // through to the test path or to the permission failure.
            if (price > 0) {
                KsBidListener listener = new KsBidListener(iBidding, price, idcode);
                mAdapterCallback.onSuccess(listener);
                return;
            }
            if (BidTestUtil.b()) {
                KsBidTestListener bidTestListener = BidTestUtil.a(iBidding, idcode);
                // BidTestUtil.a may return null, and then the permission failure below is
                // reported.
                if (bidTestListener != null) {
                    mAdapterCallback.onSuccess(bidTestListener);
                    return;
                }
            }
            mAdapterCallback.onFailed(idcode, "ks", new ADXiluError(ADXiluErrorConfig.AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION, "当前平台广告位没有竞价权限").toString());
            return;
        }
        // A null bidding result is reported with code -1.
        mAdapterCallback.onFailed(mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "", "ks", new ADXiluError(-1, "Request AD is null").toString());
    }

    @Override
    public void release() {
        // Only the callback is cleared; position info is kept but is no longer reachable from any
        // result path.
        mAdapterCallback = null;
    }

    @Override
    public void onError(AdError adError) {
        if (mAdapterCallback == null) {
            return;
        }
        // A null adError maps to AD_FAILED_AD_IS_EMPTY; otherwise its own code and message are
        // passed through.
        mAdapterCallback.onFailed(mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "", "ks",
                new ADXiluError(adError == null ? ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY : adError.getCode(), adError == null ? "返回的广告数据为空" : adError.getMsg()).toString());
    }
}
