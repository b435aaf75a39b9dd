/* Stand-in for the ad-mediation SDK's ADXiluAdapterIniterExtParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.adapter;

public class ADXiluAdapterIniterExtParams {
}
