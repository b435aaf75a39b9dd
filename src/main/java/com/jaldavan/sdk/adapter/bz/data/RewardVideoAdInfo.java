/*
 * Keeps a RewardedVideoAd for a single display, along with a reward map set from outside. isReady
 * is always true and hasExpired always false, so display is gated only by the activity, release
 * state, the shown flag and a non-null ad. releaseAdapter drops the ad reference, after which
 * showRewardVod returns early.
 */
package com.jaldavan.sdk.adapter.bz.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.beizi.fusion.RewardedVideoAd;
import com.jaldavan.sdk.ad.data.ADXiluRewardVodAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluRewardVodAdListener;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdInfo extends BaseAdInfo<ADXiluRewardVodAdListener, RewardedVideoAd> implements ADXiluRewardVodAdInfo {

    private boolean isShown;
    private Map<String, Object> rewardMap;

    public RewardVideoAdInfo(String platformPosId) {
        super(platformPosId);
    }

    @Override
    public void showRewardVod(@NonNull Activity activity) {
        if (activity == null || isReleased() || hasShown() || hasExpired() || !isReady() || getAdapterAdInfo() == null) {
            return;
        }
        // The flag is raised before showAd and never reset, so a second call does nothing.
        isShown = true;
        getAdapterAdInfo().showAd(activity);
    }

    @Override
    public Map<String, Object> getRewardMap() {
        // A new empty map is returned when none was set, so callers never get null. A map that was
        // set is returned as the same object.
        return rewardMap == null ? new HashMap<String, Object>() : rewardMap;
    }

    public void setRewardMap(Map<String, Object> rewardMap) {
        this.rewardMap = rewardMap;
    }

    @Override
    public boolean hasShown() {
        return isShown;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        setAdapterAdInfo(null);
    }

    @Override
    public boolean hasExpired() {
        return false;
    }
}
