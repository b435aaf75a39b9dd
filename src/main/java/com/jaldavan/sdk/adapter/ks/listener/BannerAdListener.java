/*
 * Converts the ad SDK's native-ad load callbacks into one banner result for the ADXilu banner
 * listener. Only the first ad of a load is kept. It is wrapped in a BannerAdInfo sized by
 * setAdSize. When a PreLoadAdStrategy was supplied, errors and loaded ads go to that strategy as
 * an AdError or a KsNativeAdBidding, and delivery waits until the strategy calls onAdReceive.
 * Without a strategy, onAdFailed or onAdReceive runs at once.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.adapter.ks.data.BannerAdInfo;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsNativeAdBidding;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.List;

public class BannerAdListener extends BaseAdListener<ADXiluBannerAdListener> implements KsLoadManager.NativeAdListener {

    private BannerAdInfo mAdInfo;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private int mWidth, mHeight;

    public BannerAdListener(String mPlatformPosId, ADXiluBannerAdListener mAdListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(mPlatformPosId, mAdListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Call this before the load completes, because onNativeAdLoad reads these values when it
     * builds the BannerAdInfo; if it is never called, both sizes stay 0.
     */
    public void setAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onError(int code, String msg) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(code, msg));
        } else {
            onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
        // A null or empty list counts as a failure with the empty-data code and is routed the same
        // way as onError.
        if (ksNativeAdList == null || ksNativeAdList.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        // With no downstream listener the loaded ads are dropped, and neither the listener nor the
        // strategy hears anything.
        if (getAdListener() != null) {
            KsNativeAd mAdAdapter = ksNativeAdList.get(0);
            mAdInfo = new BannerAdInfo(getPlatformPosId(), mWidth, mHeight);
            mAdInfo.setAdListener(getAdListener());
            mAdInfo.setAdapterAdInfo(mAdAdapter);
            // In preload mode the bid price is written onto the ad info before the bid reaches the
            // strategy, so the info already carries it when it is delivered later.
            if (mPreLoadAdStrategy != null) {
                KsNativeAdBidding bidding = new KsNativeAdBidding(mAdAdapter);
                mAdInfo.applyBiddingPrice(bidding);
                mPreLoadAdStrategy.onSuccess(bidding);
                return;
            }
            onAdReceive();
        }
    }

    @Override
    public void release() {
        super.release();
        if (mAdInfo != null) {
            mAdInfo.release();
            mAdInfo = null;
        }
    }

    /**
     * Releases and clears the strategy first, so any later onError or load result is reported
     * directly. If no ad info exists, because nothing loaded or release already ran, the
     * empty-data failure is reported instead.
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
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
        }
    }

}
