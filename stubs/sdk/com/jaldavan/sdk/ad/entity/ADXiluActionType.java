/* Stand-in for the ad-mediation SDK's ADXiluActionType (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

public class ADXiluActionType {
}
