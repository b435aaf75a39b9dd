/*
 * Turns the result of a bidding ad load into host bid callbacks. onSuccess wraps an entity with a
 * positive eCPM in MsBidListener; otherwise it tries a test listener in test mode, and if that
 * fails it reports a no-bid-permission failure. onError forwards the error's code and message.
 * Both methods take the platform position id from the position info (an empty string if there is
 * none) and tag failures with "ms". After release, both return without reporting anything.
 */
package com.jaldavan.sdk.adapter.ms.strategy;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.IBidding;
import com.jaldavan.sdk.adapter.ms.bid.MsBidListener;
import com.jaldavan.sdk.adapter.ms.bid.MsBidTestListener;
import com.jaldavan.sdk.adapter.ms.utils.BidTestUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * 预加载 竞价 广告实现
 */
public class BidPreLoadAdStrategy implements PreLoadAdStrategy {
    private ADXiluBidAdapterCallback mAdapterCallback;
    private IBasePlatformPosInfo mPlatformPosInfo;
    public BidPreLoadAdStrategy(ADXiluBidAdapterCallback adapterCallback,
                                IBasePlatformPosInfo platformPosInfo) {
        mAdapterCallback = adapterCallback;
        mPlatformPosInfo = platformPosInfo;
    }

    @Override
    public void onSuccess(IBidding entity) {
        if (null == mAdapterCallback) {
            return;
        }
        String platformPosId = "";
        if (null != mPlatformPosInfo) {
            platformPosId = mPlatformPosInfo.getPlatformPosId();
        }
        if (null == entity) {
            mAdapterCallback.onFailed(platformPosId, "ms", new ADXiluError(-1, "Request AD is null").toString());
            return;
        }
        // Only a strictly positive eCPM counts as a bid; 0 or a negative value takes the
        // test-or-failure branch.
        if (entity.getEcpm() > 0) {
            mAdapterCallback.onSuccess(new MsBidListener(entity, entity.getEcpm(), platformPosId));
        } else {
            //测试功能
            if (BidTestUtil.isTestMode()) {
                MsBidTestListener bidTestListener = BidTestUtil.createTestListener(entity, platformPosId);
                // createTestListener may return null. In that case control falls through to the
                // no-bid-permission failure.
                if (null != bidTestListener) {
                    mAdapterCallback.onSuccess(bidTestListener);
                    return;
                }
            }
            mAdapterCallback.onFailed(platformPosId, "ms", new ADXiluError(ADXiluErrorConfig.AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION, "\u5f53\u524d\u5e73\u53f0\u5e7f\u544a\u4f4d\u6ca1\u6709\u7ade\u4ef7\u6743\u9650").toString());
        }
    }

    @Override
    public void onError(AdError error) {
        if (null == mAdapterCallback) {
            return;
        }

        String posId = "";
        if (null != mPlatformPosInfo) {
            posId = mPlatformPosInfo.getPlatformPosId();
        }
        // A null error is reported with the empty-ad code; otherwise the error's own code and
        // message are passed through.
        mAdapterCallback.onFailed(posId, "ms", new ADXiluError(null == error ? ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY : error.getCode(), null == error ? "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a" : error.getMsg()).toString());
    }

    @Override
    public void release() {
        // Once the callback is cleared, later onSuccess and onError calls return immediately.
        mAdapterCallback = null;
    }
}
