/* Stand-in for the ad-mediation SDK's MsNativeAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.bid;

public class MsNativeAdBidding implements IBidding {
}
