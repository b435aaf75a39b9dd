/* Stand-in for the ad-mediation SDK's BdNativeAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.NativeResponse;

/** Wraps a loaded NativeResponse as a bid. */
public class BdNativeAdBidding extends BdAdBidding {
    public BdNativeAdBidding(NativeResponse ad) {
        super(ad);
    }
}
