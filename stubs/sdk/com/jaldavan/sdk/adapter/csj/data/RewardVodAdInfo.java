/* Stand-in for the ad-mediation SDK's RewardVodAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.data;

public class RewardVodAdInfo {
}
