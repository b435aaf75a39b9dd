/* Stand-in for the ad-mediation SDK's KsInterstitialAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

public class KsInterstitialAdBidding implements IBidding {
}
