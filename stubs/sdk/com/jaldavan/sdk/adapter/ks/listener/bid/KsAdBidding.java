/* Stand-in helper for the ad-mediation SDK's bid wrappers (core not in the tree): the network's bid classes share it. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.jaldavan.sdk.adapter.AdapterBidding;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsAdBidding extends AdapterBidding implements IBidding {
    protected KsAdBidding(Object ad) {
        super(ad);
    }

    @Override
    public void onFailed(int code, AdExposureFailedReason reason) {
    }
}
