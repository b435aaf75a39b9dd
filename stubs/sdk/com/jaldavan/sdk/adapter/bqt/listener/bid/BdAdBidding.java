/* Stand-in helper for the ad-mediation SDK's bid wrappers (core not in the tree): the network's bid classes share it. */
package com.jaldavan.sdk.adapter.bqt.listener.bid;

import com.jaldavan.sdk.adapter.AdapterBidding;

public class BdAdBidding extends AdapterBidding implements IBidding {
    protected BdAdBidding(Object ad) {
        super(ad);
    }

    @Override
    public void onFailed(String reason) {
    }
}
