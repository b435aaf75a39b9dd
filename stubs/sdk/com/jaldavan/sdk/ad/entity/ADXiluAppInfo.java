/* Stand-in for the ad-mediation SDK's ADXiluAppInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

public class ADXiluAppInfo {
}
