/*
 * Turns a bz bid result into calls on the framework's bid adapter callback. onSuccess forwards a
 * priced ad wrapped in MsBidListener. An unpriced ad falls back to a test bid listener when
 * BidTestUtil enables one, and otherwise reports missing bid permission. onError maps the SDK
 * error, or a fixed empty-ad error when it is null, into a failure. After release() both methods
 * return without reporting.
 */
package com.jaldavan.sdk.adapter.bz.strategy;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.IBidding;
import com.jaldavan.sdk.adapter.bz.bid.MsBidListener;
import com.jaldavan.sdk.adapter.bz.bid.MsBidTestListener;
import com.jaldavan.sdk.adapter.bz.utils.BidTestUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

/**
 * 机器比价的预加载策略
 */
public class BidPreLoadAdStrategy implements PreLoadAdStrategy {

    /**
     * Cleared by release(); each callback checks it first.
     */
    private ADXiluBidAdapterCallback mAdapterCallback;
    private IBasePlatformPosInfo mPlatformPosInfo;

    public BidPreLoadAdStrategy(ADXiluBidAdapterCallback adapterCallback, IBasePlatformPosInfo platformPosInfo) {
        this.mAdapterCallback = adapterCallback;
        this.mPlatformPosInfo = platformPosInfo;
    }

    @Override
    public void release() {
        this.mAdapterCallback = null;
    }

    @Override
    public void onSuccess(IBidding bidAd) {
        if (mAdapterCallback == null) {
            return;
        }
        // An empty string is sent as the position id when no position info was supplied.
        String posId = "";
        if (mPlatformPosInfo != null) {
            posId = mPlatformPosInfo.getPlatformPosId();
        }
        if (bidAd == null) {
            mAdapterCallback.onFailed(posId, "bz", new ADXiluError(-1, "Request AD is null").toString());
            return;
        }
        // The price must be strictly positive: an eCPM of 0 goes to the test or permission branch.
        if (bidAd.getEcpm() > 0) {
            mAdapterCallback.onSuccess(new MsBidListener(bidAd, bidAd.getEcpm(), posId));
        } else {//如果没有广告价格、先尝试使用测试竞价数据
            if (BidTestUtil.isBidTestEnabled()) {
                MsBidTestListener bidTestListener = BidTestUtil.createBidTestListener(bidAd, posId);
                // A null test listener falls through to the permission failure below.
                if (bidTestListener != null) {
                    mAdapterCallback.onSuccess(bidTestListener);
                    return;
                }
            }
            mAdapterCallback.onFailed(posId, "bz", new ADXiluError(ADXiluErrorConfig.AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION, "当前平台广告位没有竞价权限").toString());
        }
    }

    @Override
    public void onError(AdError adError) {
        if (mAdapterCallback == null) {
            return;
        }
        String posId = "";
        if (mPlatformPosInfo != null) {
            posId = mPlatformPosInfo.getPlatformPosId();
        }
        mAdapterCallback.onFailed(posId, "bz", new ADXiluError(adError == null ? ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY : adError.getCode(), adError == null ? "返回的广告数据为空" : adError.getMsg()).toString());
    }
}
