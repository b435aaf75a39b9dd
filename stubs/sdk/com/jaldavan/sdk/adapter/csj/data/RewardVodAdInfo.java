/* Stand-in for the ad-mediation SDK's RewardVodAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.data;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

import java.util.Map;

/** Holds the network's loaded reward video; showing it only marks it shown. */
public class RewardVodAdInfo extends BaseAdInfo<ADXiluRewardVodAdListener, TTRewardVideoAd> implements ADXiluRewardVodAdInfo {
    public RewardVodAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public Map<String, Object> getRewardMap() {
        return null;
    }

    @Override
    public void showRewardVod(Activity activity) {
        if (activity != null && isReady() && !hasShown()) isShown = true;
    }
}
