/* Stand-in for the ad-mediation SDK's BdNativeExpressAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.baidu.mobads.sdk.api.ExpressResponse;

/** Wraps a loaded ExpressResponse as a bid. */
public class BdNativeExpressAdBidding extends BdAdBidding {
    public BdNativeExpressAdBidding(ExpressResponse ad) {
        super(ad);
    }
}
