/* Stand-in for the ad-mediation SDK's ADXiluBidManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.bid.manager;

public interface ADXiluBidManager {
}
