/* Stand-in for the ad-mediation SDK's RewardVodAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.ks.data;

import android.app.Activity;
import java.util.Map;

import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

/** Holds the network's loaded ad; showing it only marks it shown (the placeholder networks have nothing to play). */
public class RewardVodAdInfo extends BaseAdInfo<ADXiluRewardVodAdListener, Object> implements ADXiluRewardVodAdInfo {
    private final boolean sound;
    private final boolean skippable;

    public RewardVodAdInfo(String platformPosId, boolean sound, boolean skippable) {
        super(platformPosId);
        this.sound = sound;
        this.skippable = skippable;
    }
    private Map<String, Object> mRewardMap;

    public void setRewardMap(Map<String, Object> rewardMap) {
        mRewardMap = rewardMap;
    }

    @Override
    public Map<String, Object> getRewardMap() {
        return mRewardMap;
    }

    @Override
    public void showRewardVod(Activity activity) {
        if (activity != null && isReady() && !hasShown()) isShown = true;
    }
}
