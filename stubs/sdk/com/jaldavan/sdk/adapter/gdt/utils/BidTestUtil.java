/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.utils;

import com.jaldavan.sdk.adapter.gdt.listener.GDTBidTestListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.LADI;

/** Test bidding (a fixed test price) is off: no test price, no test listener. */
public class BidTestUtil {
    public static boolean isBidTestEnabled() {
        return false;
    }

    public static GDTBidTestListener createTestListener(LADI ad, String platformPosId) {
        return null;
    }

    public static GDTBidTestListener createTestListener(UnifiedBannerView ad, String platformPosId) {
        return null;
    }

    public static GDTBidTestListener createTestListener(SplashAD ad, String platformPosId) {
        return null;
    }

    public static GDTBidTestListener createTestListener(NativeExpressADView ad, String platformPosId) {
        return null;
    }
}
