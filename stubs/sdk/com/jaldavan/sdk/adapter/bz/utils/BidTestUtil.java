/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bz.utils;

import com.jaldavan.sdk.adapter.bz.bid.IBidding;
import com.jaldavan.sdk.adapter.bz.bid.MsBidTestListener;

/** Test bidding (a fixed test price) is off: no test price, no test listener. */
public class BidTestUtil {
    public static boolean isBidTestEnabled() {
        return false;
    }

    public static boolean b() {
        return false;
    }

    public static double a() {
        return 0;
    }

    public static MsBidTestListener createBidTestListener(IBidding bidding, String platformPosId) {
        return null;
    }
}
