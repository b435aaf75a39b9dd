/* Stand-in for the ad-mediation SDK's ADXiluBidType (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid;

public interface ADXiluBidType {
    int getBidType();
}
