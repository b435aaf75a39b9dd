/* Stand-in for the ad-mediation SDK's BdNativeExpressAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

public class BdNativeExpressAdBidding implements IBidding {
}
