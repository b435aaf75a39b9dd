/* Stand-in for the ad-mediation SDK's CsjSdkManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj;

/** Marker that the csj network library is present; construction does nothing. */
public class CsjSdkManager {
}
