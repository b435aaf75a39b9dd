/*
 * Bridges the ms platform's banner callbacks to an ADXiluBannerAdListener. When a
 * PreLoadAdStrategy is supplied, load results go to it (errors as AdError, success as an
 * MsAdBidding), and delivery waits until onAdReceive is called; without one, results go straight
 * to onAdFailed or onAdReceive. mAdInfo is built in onAdReady and shared by the delivery, click,
 * exposure and close callbacks, which do nothing until it exists. setAdSize has to be called
 * before onAdReady for the size to be applied, and release frees mAdInfo.
 */
package com.jaldavan.sdk.adapter.ms.listener;

import com.meishu.sdk.core.ad.banner.BannerAdEventListener;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.jaldavan.sdk.ad.listener.ADXiluBannerAdListener;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.MsAdBidding;
import com.jaldavan.sdk.adapter.ms.data.BannerAdInfo;
import com.jaldavan.sdk.adapter.ms.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

public class BannerAdListener extends BaseAdListener<ADXiluBannerAdListener> implements BannerAdEventListener, InteractionListener {

    /**
     * Non-null only while a preload is pending; onAdReceive releases it and sets it to null, so
     * errors arriving after that take the onAdFailed path.
     */
    private PreLoadAdStrategy mPreLoadAdStrategy;

    private BannerAdInfo mAdInfo;
    /**
     * Stored by setAdSize and applied in onAdReady; both stay 0 if setAdSize was never called.
     */
    private int mWidth, mHeight;

    public BannerAdListener(String platformPosId, ADXiluBannerAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        mPreLoadAdStrategy = preLoadAdStrategy;
    }

    public void setAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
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
    public void onAdReady(IBannerAd bannerAd) {
        // A missing app listener is treated like an empty ad, so no ad info is built when nothing
        // could receive it.
        if (bannerAd == null || getAdListener() == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
            return;
        }
        bannerAd.setCloseButtonVisible(false);
        bannerAd.setInteractionListener(this);
        bannerAd.setWidthAndHeight(mWidth, mHeight);
        mAdInfo = new BannerAdInfo(getPlatformPosId());
        mAdInfo.setAdListener((ADXiluBannerAdListener) getAdListener());
        mAdInfo.setAdapterAdInfo(bannerAd);
        // The bidding is attached to mAdInfo before the strategy sees it, so the info delivered
        // later carries the same bid object the strategy received.
        if (mPreLoadAdStrategy != null) {
            MsAdBidding bidding = new MsAdBidding(bannerAd);
            mAdInfo.applyBidding(bidding);
            mPreLoadAdStrategy.onSuccess(bidding);
        } else {
            onAdReceive();
        }
    }

    /**
     * Public error entry with the same routing as onAdError, for a code and message that do not
     * come from an AdErrorInfo.
     */
    public void onError(int code, String message) {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.onError(new AdError(code, message));
        } else {
            onAdFailed(code, message);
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
     * Second stage of a preloaded load: drops the strategy first so later errors no longer reach
     * it, then delivers mAdInfo, or the empty-ad failure if onAdReady never built it.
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

    @Override
    public void onAdClicked() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    @Override
    public void onAdExposure() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdExpose(mAdInfo);
        }
    }

    @Override
    public void onAdClosed() {
        if (getAdListener() != null && mAdInfo != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }
}
