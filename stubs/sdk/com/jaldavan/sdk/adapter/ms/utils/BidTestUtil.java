/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.utils;

import com.jaldavan.sdk.adapter.ms.bid.IBidding;
import com.jaldavan.sdk.adapter.ms.bid.MsBidTestListener;

/** Test bidding (a fixed test price) is off: no test price, no test listener. */
public class BidTestUtil {
    public static boolean isTestMode() {
        return false;
    }

    public static boolean isTestEnabled() {
        return false;
    }

    public static double getTestEcpmYuan() {
        return 0;
    }

    public static MsBidTestListener createTestListener(IBidding bidding, String platformPosId) {
        return null;
    }
}
