/* Stand-in for the ad-mediation SDK's PreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.strategy;

import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

/** Where a gdt listener hands a loaded ad or a failure. */
public interface PreLoadAdStrategy extends IBaseRelease {
    void onSuccess(LADI ad);

    void onSuccess(SplashAD ad);

    void onSuccess(NativeExpressADView ad);

    void onSuccess2(UnifiedBannerView bannerView);

    default void onLoadSuccess(UnifiedBannerView bannerView) {
        onSuccess2(bannerView);
    }

    void onError(AdError error, LADI ad);
}
