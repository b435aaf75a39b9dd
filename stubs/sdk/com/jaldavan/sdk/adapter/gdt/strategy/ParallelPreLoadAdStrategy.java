/* Stand-in for the ad-mediation SDK's ParallelPreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.strategy;

import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

/** Reports a parallel load's outcome to the parallel round; nothing after release(). */
public class ParallelPreLoadAdStrategy implements PreLoadAdStrategy {
    private ADXiluParallelCallback mCallback;

    public ParallelPreLoadAdStrategy(ADXiluParallelCallback callback) {
        mCallback = callback;
    }

    private void success() {
        if (mCallback != null) mCallback.onSuccess();
    }

    @Override
    public void onSuccess(LADI ad) {
        success();
    }

    @Override
    public void onSuccess(SplashAD ad) {
        success();
    }

    @Override
    public void onSuccess(NativeExpressADView ad) {
        success();
    }

    @Override
    public void onSuccess2(UnifiedBannerView bannerView) {
        success();
    }

    @Override
    public void onError(AdError error, LADI ad) {
        if (mCallback != null) mCallback.onFailed(error == null ? "-1" : String.valueOf(error.getErrorCode()), error == null ? "" : error.getErrorMsg());
    }

    @Override
    public void release() {
        mCallback = null;
    }
}
