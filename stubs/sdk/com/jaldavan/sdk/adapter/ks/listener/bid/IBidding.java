/* Stand-in for the ad-mediation SDK's IBidding (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.listener.bid;

public interface IBidding {
}
