/*
 * Bridges the ad SDK's template native callbacks to an ADXiluNativeAdListener. The rendered View
 * from the SDK is combined with both position ids into a NativeExpressAdInfo, which becomes the
 * only entry of the delivered list. If a preload strategy is held, it receives a bidding object
 * instead. Show, click and both close callbacks forward that info. Failures go to the strategy
 * while one is held, and otherwise to the inherited two-argument onAdFailed with code -1.
 */
package com.jaldavan.sdk.adapter.bz.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bz.bid.AdError;
import com.jaldavan.sdk.adapter.bz.bid.BzNativeExpressAdBidding;
import com.jaldavan.sdk.adapter.bz.data.NativeExpressAdInfo;
import com.jaldavan.sdk.adapter.bz.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.ArrayList;
import java.util.List;

public class BzNativeExpressAdListener extends BaseAdListener<ADXiluNativeAdListener> implements NativeAdListener {
    private PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Kept apart from the platform position id; it is used only to build the NativeExpressAdInfo.
     */
    private String mPosId;
    private NativeExpressAdInfo mAdInfo;
    private NativeAd mNativeAd;
    private List<ADXiluNativeAdInfo> mAdInfoList;
    private Handler mHandler;
    private final int mCount;
    private final boolean isMute;

    public BzNativeExpressAdListener(String posId, String platformPosId, ADXiluNativeAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mPosId = posId;
        mHandler = new Handler(Looper.getMainLooper());
        mCount = 1;
        isMute = true;
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    /**
     * Needed before onAdLoaded: a null ad makes that callback report an empty ad even when a view
     * was supplied.
     */
    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(View view) {
        if (mNativeAd == null) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        if (getAdListener() != null) {
            // The view from this callback is stored in the info, so each load yields info tied to
            // its own view.
            mAdInfo = new NativeExpressAdInfo(mPosId, getPlatformPosId(), view);
            mAdInfoList = new ArrayList<>();
            mAdInfoList.add(mAdInfo);
            mAdInfo.setAdapterAdInfo(mNativeAd);
            if (mPreLoadAdStrategy != null) {
                BzNativeExpressAdBidding nativeExpressAdBidding = new BzNativeExpressAdBidding(mNativeAd);
                mAdInfo.onBidding(nativeExpressAdBidding);
                mPreLoadAdStrategy.onSuccess(nativeExpressAdBidding);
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
            // The SDK code moves into the message text and the reported code becomes -1. For
            // example, code 7 gives "errorCode : 7 errorMessage : " followed by the failure text.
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
    public void onAdClosed() {
        if (getAdListener() != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    /**
     * Both close overloads report the same info; the view argument is not used.
     */
    @Override
    public void onAdClosed(View view) {
        if (getAdListener() != null) {
            getAdListener().onAdClose(mAdInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(mAdInfo);
        }
    }

    /**
     * Releases and drops the strategy, then delivers the one-element list. A missing or empty list
     * becomes an empty-ad failure.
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
