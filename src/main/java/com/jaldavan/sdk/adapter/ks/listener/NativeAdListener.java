/*
 * Converts a native-ad load into a list of NativeAdInfo objects, one per returned ad. Each object
 * gets its own KsNativeAdBidding price and the shared mute flag. With a PreLoadAdStrategy, only a
 * bid built from the first ad goes to the strategy, while the full list is held until the strategy
 * calls onAdReceive. Without a strategy the list is delivered at once. Errors and empty loads go
 * to the strategy as an AdError, or to onAdFailed.
 */
package com.jaldavan.sdk.adapter.ks.listener;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.ks.data.NativeAdInfo;
import com.jaldavan.sdk.adapter.ks.listener.bid.AdError;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsNativeAdBidding;
import com.jaldavan.sdk.adapter.ks.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流原生广告回调
 */
public class NativeAdListener extends BaseAdListener<ADXiluNativeAdListener> implements KsLoadManager.NativeAdListener {

    private List<ADXiluNativeAdInfo> mAdInfoList;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private boolean isMute;

    public NativeAdListener(boolean mute, String mPlatformPosId, ADXiluNativeAdListener mAdListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(mPlatformPosId, mAdListener);
        isMute = mute;
        mPreLoadAdStrategy = preLoadAdStrategy;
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
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list takes the same route as onError, carrying the empty-data code.
        if (list == null || list.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "\u8fd4\u56de\u7684\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
            }
            return;
        }
        // With no downstream listener nothing is built, and even in preload mode the strategy
        // receives neither success nor error.
        if (getAdListener() != null) {
            mAdInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NativeAdInfo adInfo = new NativeAdInfo(getPlatformPosId(), isMute);
                adInfo.setAdapterAdInfo(list.get(i));
                adInfo.setAdListener(getAdListener());
                // Each item gets a bid object built from its own ad, so every ad info carries its
                // own price.
                adInfo.applyBiddingPrice(new KsNativeAdBidding(list.get(i)));
                mAdInfoList.add(adInfo);
            }
            if (mPreLoadAdStrategy != null) {
                // The strategy sees only the first ad's bid, as a new object separate from the one
                // applied to the first ad info. For example, with three ads loaded it gets a bid
                // for item 0 while all three wait in mAdInfoList.
                mPreLoadAdStrategy.onSuccess(new KsNativeAdBidding(list.get(0)));
                return;
            }
            onAdReceive();
        }
    }

    /**
     * Clears the strategy before delivering, so later load results or errors bypass it. A null or
     * empty list, for example after release, is reported as the empty-data failure.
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

    @Override
    public void release() {
        super.release();
        // The built ad infos are handed to ADXiluAdUtil.releaseList and the reference is cleared,
        // so a later onAdReceive reports the empty-data failure.
        ADXiluAdUtil.releaseList(mAdInfoList);
        mAdInfoList = null;
    }

}
