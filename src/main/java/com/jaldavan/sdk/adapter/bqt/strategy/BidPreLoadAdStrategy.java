/*
 * Turns the result of a bidding ad request into calls on the bid adapter callback, always tagged
 * with the platform name "bqt". onSuccess reports a usable bid only when the ad carries a positive
 * eCPM. In a test environment it may instead report test data, and otherwise it fails with a
 * no-bid-permission error. onError forwards the error's code and message. release drops the
 * callback, so any result that arrives afterwards is ignored.
 */
package com.jaldavan.sdk.adapter.bqt.strategy;

import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdBidListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdBidTestListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.IBidding;
import com.jaldavan.sdk.adapter.bqt.utils.BidTestUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class BidPreLoadAdStrategy implements PreLoadAdStrategy {

	/**
	 * Cleared by release; each handler checks it first, so late results after release go nowhere.
	 */
	private ADXiluBidAdapterCallback mAdapterCallback;
	private IBasePlatformPosInfo mPlatformPosInfo;

	public BidPreLoadAdStrategy(ADXiluBidAdapterCallback adapterCallback,IBasePlatformPosInfo platformPosInfo){
		this.mAdapterCallback = adapterCallback;
		this.mPlatformPosInfo = platformPosInfo;
	}

	@Override
	public void onSuccess(IBidding ad) {
		if (mAdapterCallback == null){
			return;
		}
		// Defaults to an empty id, so failures can still be reported when no position info was
		// given.
		String platformPosId = "";
		if (mPlatformPosInfo != null){
			platformPosId = mPlatformPosInfo.getPlatformPosId();
		}
		if (ad == null){
			// A null ad is reported as a failure with code -1 rather than dropped.
			mAdapterCallback.onFailed(platformPosId, "bqt", new ADXiluError(-1, "Request AD is null").toString());
			return;
		}
		// An eCPM of 0 or below means no bidding permission; for example, eCPM 0 falls through to
		// the test-environment check.
		if (ad.getEcpm() > 0) {
			// 通过了竞价鉴权才能返回结果
			mAdapterCallback.onSuccess(new BdBidListener(ad, ad.getEcpm(), platformPosId));
		} else {
			//如果返回0说明没有竞价权限，但在测试环境下可以回调测试数据返回到竞价平台
			if (BidTestUtil.isTestEnv()) {
				BdBidTestListener bidListener = BidTestUtil.getBidTestListener(ad, platformPosId);
				// When no test listener can be built, control falls through to the same
				// no-permission failure as outside the test environment.
				if (bidListener != null) {
					mAdapterCallback.onSuccess(bidListener);
					return;
				}
			}

			mAdapterCallback.onFailed(platformPosId, "bqt", new ADXiluError(ADXiluErrorConfig.AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION, "当前平台广告位没有竞价权限").toString());
		}
	}

	@Override
	public void release() {
		mAdapterCallback = null;
	}

	@Override
	public void onError(AdError s) {
		if (mAdapterCallback == null){
			return;
		}
		// A null error is reported with the empty-ad code and message; otherwise the error's own
		// code and message are passed through.
		mAdapterCallback.onFailed(
				mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "",
				"bqt", new ADXiluError(s == null ?
						ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY : s.getCode(), s == null ?
						"返回的广告数据为空" : s.getMsg()).toString());

	}
}
