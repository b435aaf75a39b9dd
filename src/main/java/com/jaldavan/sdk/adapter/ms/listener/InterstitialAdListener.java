/*
 * Bridges interstitial load callbacks to an ADXiluInterstitialAdListener. onAdReady wraps the ad
 * in an InterstitialAdInfo. With a PreLoadAdStrategy, the ad goes to the strategy as an
 * MsAdBidding and delivery waits for onAdReceive; otherwise it is delivered at once. Load errors
 * take the same split between the strategy and onAdFailed.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.listener.ADXiluInterstitialAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsAdBidding;
import com.jaldavan.sdk.adapter.ms.data.InterstitialAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class InterstitialAdListener extends BaseAdListener<ADXiluInterstitialAdListener>
        implements InterstitialAdEventListener {

    /**
     * Non-null only until onAdReceive releases it; while set, it receives every load success and
     * error.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    private InterstitialAdInfo mAdInfo;

    public InterstitialAdListener(String platformPosId, ADXiluInterstitialAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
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
    public void onAdReady(InterstitialAd interstitialAd) {
        // A null ad becomes the empty-ad error, routed to the strategy if one is pending, else to
        // onAdFailed.
        if (interstitialAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        // Without an app listener, the ready ad is dropped silently: no info is built and nothing
        // is reported.
        if (getAdListener() != null) {
            mAdInfo = new InterstitialAdInfo(getPlatformPosId());
            mAdInfo.setAdapterAdInfo(interstitialAd);
            mAdInfo.setAdListener((ADXiluInterstitialAdListener) getAdListener());
            if (mPreLoadAdStrategy != null) {
                MsAdBidding bidding = new MsAdBidding(interstitialAd);
                mPreLoadAdStrategy.onSuccess(bidding);
            } else {
                onAdReceive();
            }
        }
    }


    /**
     * Clears the strategy before delivering so errors that come after go to onAdFailed; it needs
     * onAdReady to have set mAdInfo, otherwise it reports the empty-ad failure.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfo != null) {
                getAdListener().onAdReceive(mAdInfo);
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        }
    }
}
