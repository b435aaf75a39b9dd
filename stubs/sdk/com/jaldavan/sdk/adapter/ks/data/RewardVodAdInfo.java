/* Stand-in for the ad-mediation SDK's RewardVodAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.data;

import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

public class RewardVodAdInfo extends BaseAdInfo<ADXiluRewardVodAdListener, Object> implements ADXiluRewardVodAdInfo {
}
