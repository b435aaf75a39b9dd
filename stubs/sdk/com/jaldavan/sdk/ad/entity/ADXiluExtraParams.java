/* Stand-in for the ad-mediation SDK's ADXiluExtraParams (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.ad.entity;

import java.util.HashMap;
import java.util.Map;

public class ADXiluExtraParams {
    private ADXiluAdSize adSize;
    private boolean adPlayWithMute = true;
    private boolean nativeAdPlayWithMute = true;
    private RewardExtra rewardExtra;
    private boolean adShakeDisable;

    public ADXiluAdSize getAdSize() {
        return adSize;
    }

    public boolean isAdPlayWithMute() {
        return adPlayWithMute;
    }

    public boolean isNativeAdPlayWithMute() {
        return nativeAdPlayWithMute;
    }

    public boolean isAdShakeDisable() {
        return adShakeDisable;
    }

    public RewardExtra getRewardExtra() {
        return rewardExtra;
    }

    public static class RewardExtra {
        private final String userId;
        private final String custom;

        public RewardExtra(String userId, String custom) {
            this.userId = userId;
            this.custom = custom;
        }

        public String getUserId() {
            return userId;
        }

        public String getCustom() {
            return custom;
        }

        /** The extra data the network hands back with the reward callback. */
        public Map<String, String> getRewardCallbackExtraData() {
            Map<String, String> data = new HashMap<>();
            if (userId != null) data.put("userId", userId);
            if (custom != null) data.put("custom", custom);
            return data;
        }
    }

    public static class Builder {
        private final ADXiluExtraParams params = new ADXiluExtraParams();

        public Builder setAdSize(ADXiluAdSize adSize) {
            params.adSize = adSize;
            return this;
        }

        public ADXiluExtraParams build() {
            return params;
        }
    }
}
