/*
 * Bridges the ad SDK's unified native callbacks to an ADXiluNativeAdListener, which receives ads
 * as a list. A non-null response from onAdLoaded is wrapped in a NativeAdInfo and held as the only
 * entry of that list. With a preload strategy, a bidding object built from the ad given to
 * setNativeAd is passed on; otherwise onAdReceive delivers the list. Failures go to the strategy
 * while one is held, and otherwise become a code -1 report with the SDK code in the message.
 */
package com.jaldavan.sdk.adapter.bz.listener;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdListener;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.BzNativeAdBidding;
import com.jaldavan.sdk.adapter.bz.data.NativeAdInfo;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.ArrayList;
import java.util.List;

public class BzNativeAdListener extends BaseAdListener<ADXiluNativeAdListener> implements NativeUnifiedAdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private NativeUnifiedAd mNativeAd;
    private NativeAdInfo mAdInfo;
    /**
     * Rebuilt on each load as a one-element list; it is what the listener receives from
     * onAdReceive.
     */
    private List<ADXiluNativeAdInfo> mAdInfoList;

    public BzNativeAdListener(String platformPosId, ADXiluNativeAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setNativeAd(NativeUnifiedAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(NativeUnifiedAdResponse adResponse) {
        // Here the response itself, not the stored ad object, decides whether the load counts as
        // empty.
        if (adResponse == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        if (getAdListener() != null) {
            mAdInfoList = new ArrayList<>();
            mAdInfo = new NativeAdInfo(getPlatformPosId());
            mAdInfoList.add(mAdInfo);
            mAdInfo.setAdapterAdInfo(adResponse);
            if (mPreLoadAdStrategy != null) {
                // The bidding wrapper is built from the ad object given to setNativeAd, not from
                // the response.
                BzNativeAdBidding nativeAdBidding = new BzNativeAdBidding(mNativeAd);
                mAdInfo.onBidding(nativeAdBidding);
                mPreLoadAdStrategy.onSuccess(nativeAdBidding);
            } else {
                onAdReceive();
            }
        }

    }

    @Override
    public void onAdFailed(int errorCode) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(errorCode, "\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25"));
        } else {
            // Without a strategy, the SDK code is folded into the message and the reported code is
            // -1. For example, code 3 yields a message starting "errorCode : 3 errorMessage : "
            // followed by the failure text.
            onAdFailed(-1, "errorCode : " + errorCode + " errorMessage : \u5e7f\u544a\u52a0\u8f7d\u5931\u8d25");
        }
    }

    @Override
    public void onAdShown() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    /**
     * Releases and drops the preload strategy, then passes on the list if it holds an ad. A
     * missing or empty list is reported as an empty-ad failure.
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
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }
}
