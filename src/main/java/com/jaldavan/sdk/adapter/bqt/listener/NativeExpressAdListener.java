/*
 * Turns a Baidu express (template) feed response list into up to a requested number of
 * NativeExpressAdInfo wrappers for the app's ADXiluNativeAdListener. A non-null PreLoadAdStrategy
 * receives a bidding object or AdError in place of the app. Calling onAdReceive() afterward
 * releases the strategy and hands the app the list built at load time. onNoAd, onNativeFail and
 * strategy-free successful loads go through a main-looper Handler, so they run on the main thread
 * and are skipped once release() has nulled it.
 */
package com.jaldavan.sdk.adapter.bqt.listener;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.jaldavan.sdk.ad.data.ADXiluNativeAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluNativeAdListener;
import com.jaldavan.sdk.adapter.bqt.data.NativeExpressAdInfo;
import com.jaldavan.sdk.adapter.bqt.listener.bid.AdError;
import com.jaldavan.sdk.adapter.bqt.listener.bid.BdNativeExpressAdBidding;
import com.jaldavan.sdk.adapter.bqt.strategy.PreLoadAdStrategy;
import com.jaldavan.sdk.config.ADXiluErrorConfig;
import com.jaldavan.sdk.util.ADXiluAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 原生模板
 * </pre>
 */
public class NativeExpressAdListener extends
        BaseAdListener<ADXiluNativeAdListener>
        implements BaiduNativeManager.ExpressAdListener {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * At least 1 after construction: Math.max(1, count) turns -2 or 0 into 1.
     */
    private final int mCount;
    private final boolean isMute;
    private PreLoadAdStrategy mPreLoadAdStrategy;
    private List<ADXiluNativeAdInfo> mAdInfoList;

    public NativeExpressAdListener(boolean isMute, int count, String platformPosId,
                                   ADXiluNativeAdListener adListener, PreLoadAdStrategy preLoadAdStrategy) {
        super(platformPosId, adListener);
        this.mCount = Math.max(1, count);
        this.isMute = isMute;
        this.mPreLoadAdStrategy = preLoadAdStrategy;
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // Null and empty lists both count as an empty-ad result and are reported at once, without
        // the handler.
        if (list == null || list.isEmpty()) {
            if (mPreLoadAdStrategy != null) {
                mPreLoadAdStrategy.onError(new AdError(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空"));
            } else {
                onAdFailed(ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY, "返回的广告数据为空");
            }
        } else {
            // With no app listener, no wrappers are made and neither the strategy nor the app
            // hears of this load.
            if (getAdListener() != null) {
                mAdInfoList = new ArrayList<>();
                // Wraps min(list size, mCount) responses; a list of 2 with mCount 4 yields two
                // infos.
                for (int i = 0, count = Math.min(list.size(), mCount); i < count; i++) {
                    NativeExpressAdInfo adInfo = new NativeExpressAdInfo(getPlatformPosId(), isMute);
                    adInfo.setAdapterAdInfo(list.get(i));
                    adInfo.setAdListener(getAdListener());
                    adInfo.onBidding(new BdNativeExpressAdBidding(list.get(i)));
                    mAdInfoList.add(adInfo);
                }

                if (mPreLoadAdStrategy != null) {
                    // The strategy's bidding object wraps only the first response, separate from
                    // the per-info ones created above.
                    mPreLoadAdStrategy.onSuccess(new BdNativeExpressAdBidding(list.get(0)));
                } else {
                    if (mHandler != null) {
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
    public void onNoAd(final int reason, final String errCode, final ExpressResponse expressResponse) {
        // Handler posts happen only if release() has not run; the error goes to the strategy
        // as-is, or to the app as code -1 with reason and text joined into the message.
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
    public void onNativeFail(final int reason, final String errCode, final ExpressResponse expressResponse) {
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
    public void release() {
        super.release();
        ADXiluAdUtil.releaseList(mAdInfoList);
        mAdInfoList = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Must run after onNativeLoad has built the list, or the app gets the empty-ad failure;
     * dropping the strategy first routes any later error to the app.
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
