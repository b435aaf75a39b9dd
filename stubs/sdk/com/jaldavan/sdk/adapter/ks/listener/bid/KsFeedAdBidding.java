/* Stand-in for the ad-mediation SDK's KsFeedAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

public class KsFeedAdBidding implements IBidding {
}
