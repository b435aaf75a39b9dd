/*
 * Converts a batch of ms recycler ad results into NativeExpressAdInfo objects for an
 * ADXiluNativeAdListener. Each info gets the platform position id, mPosId, the mute flag and its
 * own MsNativeAdBidding. A pending PreLoadAdStrategy receives a bidding for the first item only
 * and holds delivery until onAdReceive; without one, the list is delivered right away. The list
 * built in onAdReady is shared with onAdReceive and release.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsNativeAdBidding;
import com.jaldavan.sdk.adapter.ms.data.NativeExpressAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdListener extends BaseAdListener<ADXiluNativeAdListener> implements RecyclerAdEventListener {

    private PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Passed unchanged into every NativeExpressAdInfo.
     */
    private boolean isMute;

    private List<ADXiluNativeAdInfo> mAdInfoList;
    /**
     * Second position id passed, together with the platform position id, into each
     * NativeExpressAdInfo.
     */
    private String mPosId;

    public NativeExpressAdListener(String platformPosId, ADXiluNativeAdListener adListener, String posId, PreLoadAdStrategy preLoadAdStrategy, boolean isMute) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
        mPosId = posId;
        this.isMute = isMute;
    }

    @Override
    public void onAdError(AdErrorInfo error) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(error.getCode(), error.getMessage()));
        } else {
            onAdFailed(error.getCode(), error.getMessage());
        }

    }

    @Override
    public void onAdReady(List<RecyclerAdData> list) {
        // A null or empty result counts as an empty ad and produces no list.
        if (list == null || list.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        if (getAdListener() != null) {
            // A new list replaces any earlier one. For 2 returned items, two infos are added in
            // order, each with a bidding for its own item.
            mAdInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NativeExpressAdInfo mAdInfo = new NativeExpressAdInfo(getPlatformPosId(), mPosId, isMute);
                mAdInfo.setAdapterAdInfo(list.get(i));
                mAdInfo.setAdListener((ADXiluNativeAdListener) getAdListener());
                mAdInfo.applyBidding(new MsNativeAdBidding(list.get(i)));
                mAdInfoList.add(mAdInfo);
            }
            if (mPreLoadAdStrategy != null) {
                // Only item 0 is offered to the strategy, as a separate bidding object from the
                // one applied to the first info.
                mPreLoadAdStrategy.onSuccess(new MsNativeAdBidding(list.get(0)));
            } else {
                onAdReceive();
            }
        }
    }

    /**
     * Drops the strategy before delivering the full list in one call; an unbuilt or empty list
     * turns into the empty-ad failure.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfoList != null && !mAdInfoList.isEmpty()) {
                getAdListener().onAdReceive(mAdInfoList);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void release() {
        // The parent release runs first, then the list goes to ADXiluAdUtil.releaseList and the
        // reference is cleared.
        super.release();
        ADXiluAdUtil.releaseList(mAdInfoList);
        mAdInfoList = null;
    }
}
