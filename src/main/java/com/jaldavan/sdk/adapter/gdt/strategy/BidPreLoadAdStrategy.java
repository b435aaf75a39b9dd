/*
 * Turns the ad SDK's load results for four ad forms (generic ad object, unified banner, splash,
 * native express) into bid results for the adapter callback. Each onSuccess variant reads the ad's
 * eCPM and wraps the ad in a GDTBidListener. When the price is not positive and bid testing is on,
 * it may use a test listener from BidTestUtil instead. onError reports failure and, for one error
 * code, sends a loss notice. All paths share the callback and position info given at construction,
 * and release() drops the callback so any later result is ignored.
 */
package com.jaldavan.sdk.adapter.gdt.strategy;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.jaldavan.sdk.ad.data.IBasePlatformPosInfo;
import com.jaldavan.sdk.ad.error.ADXiluError;
import com.jaldavan.sdk.adapter.gdt.listener.GDTBidListener;
import com.jaldavan.sdk.adapter.gdt.listener.GDTBidTestListener;
import com.jaldavan.sdk.adapter.gdt.utils.BidTestUtil;
import com.jaldavan.sdk.bid.ADXiluBidAdapterCallback;
import com.jaldavan.sdk.config.ADXiluErrorConfig;

import java.util.HashMap;

/**
 * 预加载及竞价广告请求策略类
 */
public class BidPreLoadAdStrategy implements PreLoadAdStrategy {
    /**
     * Set to null by release(); every handler checks it first and returns silently when it is
     * null.
     */
    private ADXiluBidAdapterCallback mAdapterCallback;
    /**
     * May be null; the position id reported is then the empty string.
     */
    private IBasePlatformPosInfo mPlatformPosInfo;

    public BidPreLoadAdStrategy(ADXiluBidAdapterCallback callback, IBasePlatformPosInfo basePlatformPosInfo) {
        mAdapterCallback = callback;
        mPlatformPosInfo = basePlatformPosInfo;
    }

    @Override
    public void onSuccess(LADI ladi) {
        // Results that arrive after release() are dropped here without any report.
        if (mAdapterCallback == null) {
            return;
        }
        // This id goes with every success and failure so the caller can tell which position
        // answered.
        String platformPosId = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
        if (ladi == null) {
            // A success with no ad object is reported as a failure with code -1 and the platform
            // tag "gdt".
            mAdapterCallback.onFailed(platformPosId, "gdt",
                    new ADXiluError(-1, "Request AD is null").toString());
        } else {
            int ecpm = ladi.getECPM();
            // A positive eCPM counts as a real bid price; for example 350 goes straight into a
            // GDTBidListener carrying 350.
            if (ecpm > 0) {
                //竞价成功
                mAdapterCallback.onSuccess(new GDTBidListener(ladi, ecpm, platformPosId));
            } else {
                // With a zero or negative price, a test listener replaces the normal one only when
                // testing is enabled and BidTestUtil returns one; the return skips the fallback
                // below.
                if (BidTestUtil.isBidTestEnabled()) {
                    GDTBidTestListener listener = BidTestUtil.createTestListener(ladi, platformPosId);
                    if (listener != null) {
                        mAdapterCallback.onSuccess(listener);
                        return;
                    }
                }
                // Without a test listener the ad is still passed on as a success carrying its
                // non-positive eCPM, so the caller decides how to treat it.
                mAdapterCallback.onSuccess(new GDTBidListener(ladi, ecpm, platformPosId));
            }
        }
    }

    @Override
    public void onSuccess2(UnifiedBannerView ladi) {
        // Banner variant of onSuccess(LADI), with the same steps: null check, eCPM test, optional
        // test listener, then GDTBidListener.
        if (mAdapterCallback == null) {
            return;
        }
        String platformPosId = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
        if (ladi == null) {
            mAdapterCallback.onFailed(platformPosId, "gdt",
                    new ADXiluError(-1, "Request AD is null").toString());
        } else {
            int ecpm = ladi.getECPM();
            if (ecpm > 0) {
                //竞价成功
                mAdapterCallback.onSuccess(new GDTBidListener(ladi, ecpm, platformPosId));
            } else {
                if (BidTestUtil.isBidTestEnabled()) {
                    GDTBidTestListener listener = BidTestUtil.createTestListener(ladi, platformPosId);
                    if (listener != null) {
                        mAdapterCallback.onSuccess(listener);
                        return;
                    }
                }
                mAdapterCallback.onSuccess(new GDTBidListener(ladi, ecpm, platformPosId));
            }
        }
    }

    @Override
    public void onError(AdError adError, LADI ladi) {
        if (mAdapterCallback == null) {
            return;
        }
        if (ladi != null && adError != null) {
            // A loss notification is sent to the ad object only for error code 5004, and only when
            // both the error and the ad are present; the map always holds exactly these two
            // entries.
            if (adError.getErrorCode() == 5004) {
                HashMap<String, Object> lossInfo = new HashMap<>(2);
                lossInfo.put("lossReason", 2);
                lossInfo.put("adnId", 2);
                ladi.sendLossNotification(lossInfo);
            }
        }
        String platformPosId = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
        // A null error is reported with the SDK's empty-ad code and message; otherwise the
        // platform's own code and message pass through unchanged.
        mAdapterCallback.onFailed(platformPosId, "gdt",
                new ADXiluError(adError == null ? ADXiluErrorConfig.AD_FAILED_AD_IS_EMPTY : adError.getErrorCode(),
                        adError == null ? "返回的广告数据为空" : adError.getErrorMsg()).toString());
    }

    @Override
    public void release() {
        // Only the callback is dropped; the position info stays and no ad object is released here.
        mAdapterCallback = null;
    }

    @Override
    public void onSuccess(SplashAD ad) {
        if (mAdapterCallback == null) {
            return;
        }
        String platformPosId = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
        if (ad == null) {
            mAdapterCallback.onFailed(platformPosId, "gdt", new ADXiluError(-1, "Request AD is null").toString());
        } else {
            // Splash variant of the same bid flow, branching on the splash ad's eCPM.
            int ecpm = ad.getECPM();
            if (ecpm > 0) {
                //竞价成功
                mAdapterCallback.onSuccess(new GDTBidListener(ad, ecpm, platformPosId));
            } else {
                if (BidTestUtil.isBidTestEnabled()) {
                    GDTBidTestListener listener = BidTestUtil.createTestListener(ad, platformPosId);
                    if (listener != null) {
                        mAdapterCallback.onSuccess(listener);
                        return;
                    }
                }
                mAdapterCallback.onSuccess(new GDTBidListener(ad, ecpm, platformPosId));
            }
        }
    }

    @Override
    public void onSuccess(NativeExpressADView ad) {
        if (mAdapterCallback == null) {
            return;
        }
        String platformPosId = mPlatformPosInfo != null ? mPlatformPosInfo.getPlatformPosId() : "";
        if (ad == null) {
            mAdapterCallback.onFailed(platformPosId, "gdt", new ADXiluError(-1, "Request AD is null").toString());
        } else {
            // Native express variant; the branching on the view's eCPM is the same as for the
            // other ad forms.
            int ecpm = ad.getECPM();
            if (ecpm > 0) {
                //竞价成功
                mAdapterCallback.onSuccess(new GDTBidListener(ad, ecpm, platformPosId));
            } else {
                if (BidTestUtil.isBidTestEnabled()) {
                    GDTBidTestListener listener = BidTestUtil.createTestListener(ad, platformPosId);
                    if (listener != null) {
                        mAdapterCallback.onSuccess(listener);
                        return;
                    }
                }
                mAdapterCallback.onSuccess(new GDTBidListener(ad, ecpm, platformPosId));
            }
        }
    }
}
