/* Stand-in for the ad-mediation SDK's ADXiluNetworkRequestInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.api;

public class ADXiluNetworkRequestInfo {
}
