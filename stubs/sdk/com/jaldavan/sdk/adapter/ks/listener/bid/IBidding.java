/* Stand-in for the ad-mediation SDK's IBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/** A loaded ad as a bid: its price in cents, the win notice (setEcpm) and the loss notice. */
public interface IBidding {
    int getEcpm();

    void setEcpm(int ecpm);

    void onFailed(int code, AdExposureFailedReason reason);
}
