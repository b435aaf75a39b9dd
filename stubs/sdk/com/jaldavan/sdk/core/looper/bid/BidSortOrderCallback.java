/* Stand-in for the ad-mediation SDK's BidSortOrderCallback (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.looper.bid;

public interface BidSortOrderCallback {
    void onSucceed();

    void onFailed();
}
