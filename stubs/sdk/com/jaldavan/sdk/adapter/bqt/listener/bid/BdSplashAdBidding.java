/* Stand-in for the ad-mediation SDK's BdSplashAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

public class BdSplashAdBidding implements IBidding {
}
