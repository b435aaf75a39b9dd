/* Stand-in for the ad-mediation SDK's BidTestUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.utils;

import com.jaldavan.sdk.adapter.bqt.listener.bid.BdBidTestListener;
import com.jaldavan.sdk.adapter.bqt.listener.bid.IBidding;

/** Test bidding (a fixed test price) is off: no test price, no test listener. */
public class BidTestUtil {
    public static boolean isTestEnv() {
        return false;
    }

    public static double a() {
        return 0;
    }

    public static BdBidTestListener getBidTestListener(IBidding bidding, String platformPosId) {
        return null;
    }
}
