/* Stand-in for the ad-mediation SDK's ADXiluAdapterParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

public class ADXiluAdapterParams {
}
