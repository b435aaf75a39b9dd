/* Stand-in for the ad-mediation SDK's PreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ms.strategy;

import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.adapter.ms.bid.AdError;
import com.jaldavan.sdk.adapter.ms.bid.IBidding;

/** Where an adapter's listener hands a loaded ad (as a bid) or a failure. */
public interface PreLoadAdStrategy extends IBaseRelease {
    void onSuccess(IBidding bidding);

    void onError(AdError error);
}
