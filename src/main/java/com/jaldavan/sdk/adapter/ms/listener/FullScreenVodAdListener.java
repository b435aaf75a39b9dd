/*
 * Bridges full-screen video load callbacks to an ADXiluFullScreenVodAdListener. onAdReady wraps
 * the ad in a FullScreenVodAdInfo. With a PreLoadAdStrategy, the ad goes to the strategy as an
 * MsAdBidding and delivery waits for onAdReceive; otherwise onAdReceive runs at once. Errors
 * follow the same split between the strategy and onAdFailed.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenAdEventListener;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.listener.ADXiluFullScreenVodAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsAdBidding;
import com.jaldavan.sdk.adapter.ms.data.FullScreenVodAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class FullScreenVodAdListener extends BaseAdListener<ADXiluFullScreenVodAdListener>
        implements FullScreenAdEventListener {

    /**
     * Package-private; mAdInfo is set only by onAdReady and is what onAdReceive delivers.
     */
    FullScreenVodAdInfo mAdInfo;
    PreLoadAdStrategy mPreLoadAdStrategy;


    public FullScreenVodAdListener(String platformPosId, ADXiluFullScreenVodAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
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
    public void onAdReady(IFullScreenVideoAd fullScreenVideoAd) {
        // A null ad fails through the strategy when one is pending, so the strategy, not the app
        // listener, sees this error.
        if (fullScreenVideoAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        // With no app listener, nothing is built and neither success nor failure is reported.
        if (getAdListener() != null) {
            mAdInfo = new FullScreenVodAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(fullScreenVideoAd);
            mAdInfo.setAdListener((ADXiluFullScreenVodAdListener) getAdListener());
            if (mPreLoadAdStrategy != null) {
                MsAdBidding bidding = new MsAdBidding(fullScreenVideoAd);
                mPreLoadAdStrategy.onSuccess(bidding);
            } else {
                onAdReceive();
            }
        }
    }


    /**
     * Releases and clears the strategy before delivering, so a second call skips that step;
     * onAdReceive and onVideoCache then fire back to back for the same info, or the empty-ad
     * failure is reported if onAdReady built nothing.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
                getAdListener().onVideoCache(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }
}
