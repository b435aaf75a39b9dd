/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.utils;

import com.jaldavan.sdk.adapter.ks.listener.bid.IBidding;
import com.jaldavan.sdk.adapter.ks.listener.bid.KsBidTestListener;

/** Test bidding (a fixed test price) is off: no test price, no test listener. */
public class BidTestUtil {
    public static boolean isTestBidEnabled() {
        return false;
    }

    public static double getTestBidPrice() {
        return 0;
    }

    public static boolean b() {
        return false;
    }

    public static KsBidTestListener a(IBidding bidding, String platformPosId) {
        return null;
    }
}
