/* Stand-in for the ad-mediation SDK's MsAdBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.bid;

import com.jaldavan.sdk.adapter.AdapterBidding;

/** Takes any of the network's ad objects. */
public class MsAdBidding extends AdapterBidding implements IBidding {
    public MsAdBidding(Object ad) {
        super(ad);
    }

    @Override
    public void onFailed(int reason, String adnId) {
    }
}
