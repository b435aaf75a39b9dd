/*
 * Turns a Baidu feed (native) ad response list into up to a requested number of NativeAdInfo
 * wrappers and delivers them to the app's ADXiluNativeAdListener. With a PreLoadAdStrategy set,
 * load results and errors go to the strategy instead; onAdReceive() later drops the strategy and
 * sends the list already built. Non-empty loads without a strategy, and every onNativeFail or
 * onNoAd, are posted to a main-looper Handler. They therefore reach the app on the main thread,
 * and once release() clears that handler those posts are skipped.
 */
package com.jaldavan.sdk.adapter.bqt.listener;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bqt.data.NativeAdInfo;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdNativeAdBidding;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 原生
 * </pre>
 */
public class NativeAdListener extends
        BaseAdListener<ADXiluNativeAdListener>
        implements BaiduNativeManager.FeedAdListener {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Clamped to at least 1 in the constructor, so a request of 0 or a negative count still keeps
     * one ad.
     */
    private final int mCount;
    private final boolean isMute;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    /**
     * Built in onNativeLoad and released as a whole in release(); onAdReceive reports failure if
     * it is still null or empty.
     */
    private List<ADXiluNativeAdInfo> mAdInfoList;

    public NativeAdListener(boolean isMute, int count, String platformPosId,
                            ADXiluNativeAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mCount = Math.max(1, count);
        this.isMute = isMute;
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (list == null || list.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        } else {
            // Nothing is built or reported when there is no app listener, whether or not a
            // strategy is set.
            if (getAdListener() != null) {
                mAdInfoList = new ArrayList<>();
                // Takes at most mCount responses: with 5 returned and mCount 3, only the first
                // three are wrapped and the rest are dropped.
                for (int i = 0, count = Math.min(list.size(), mCount); i < count; i++) {
                    NativeAdInfo adInfo = new NativeAdInfo(getPlatformPosId(), isMute);
                    adInfo.setAdapterAdInfo(list.get(i));
                    adInfo.setAdListener(getAdListener());
                    // Each info gets its own bidding wrapper, while the strategy below is given a
                    // separate one built from the first response only.
                    adInfo.onBidding(new BdNativeAdBidding(list.get(i)));
                    mAdInfoList.add(adInfo);
                }

                if (mPreLoadAdStrategy != null) {
                    mPreLoadAdStrategy.onSuccess(new BdNativeAdBidding(list.get(0)));
                } else {
                    if (mHandler != null) {
                        // Posting defers delivery to the main thread; a null handler after
                        // release() means no callback is sent.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onAdReceive();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onNativeFail(final int reason, final String errCode, final NativeResponse nativeResponse) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPreLoadAdStrategy != null) {
                        mPreLoadAdStrategy.onError(new AdError(reason, errCode));
                    } else {
                        // The SDK reason and text are folded into the message and the code becomes
                        // -1, e.g. reason 3 with text x gives "errorCode : 3 errorMessage : x".
                        onAdFailed(-1, "errorCode : " + reason + " errorMessage : " + errCode);
                    }
                }
            });
        }
    }

    @Override
    public void onNoAd(final int reason, final String errCode, final NativeResponse nativeResponse) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPreLoadAdStrategy != null) {
                        mPreLoadAdStrategy.onError(new AdError(reason, errCode));
                    } else {
                        onAdFailed(-1, "errorCode : " + reason + " errorMessage : " + errCode);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // 暂无实现
    }

    @Override
    public void onVideoDownloadFailed() {
        // 暂无实现
    }

    @Override
    public void onLpClosed() {
        // 暂无实现
    }


    @Override
    public void release() {
        // Releases every wrapper built in onNativeLoad and cancels any still-posted delivery, so a
        // queued onAdReceive or failure never runs after this.
        super.release();
        ADXiluAdUtil.releaseList(mAdInfoList);
        mAdInfoList = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Clears the strategy before delivering so later errors go to the app listener; the whole list
     * is sent in one onAdReceive call.
     */
    public void onAdReceive() {
        if (mPreLoadAdStrategy != null) {
            mPreLoadAdStrategy.release();
            mPreLoadAdStrategy = null;
        }
        if (getAdListener() != null) {
            if (mAdInfoList == null || mAdInfoList.isEmpty()) {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            } else {
                getAdListener().onAdReceive(mAdInfoList);
            }
        }
    }
}
