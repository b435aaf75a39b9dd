/* Stand-in for the ad-mediation SDK's ParallelPreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.strategy;

import com.jaldavan.sdk.adapter.AdapterAdError;
import com.jaldavan.sdk.adapter.AdapterParallelPreLoadAdStrategy;
import com.jaldavan.sdk.parallel.interf.ADXiluParallelCallback;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

public class ParallelPreLoadAdStrategy extends AdapterParallelPreLoadAdStrategy<LADI, AdapterAdError> implements PreLoadAdStrategy {
    public ParallelPreLoadAdStrategy(ADXiluParallelCallback callback) {
        super(callback);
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
        failed(error == null ? "-1" : String.valueOf(error.getErrorCode()), error == null ? "" : error.getErrorMsg());
    }
}
