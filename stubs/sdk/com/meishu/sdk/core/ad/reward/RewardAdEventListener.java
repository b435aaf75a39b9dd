/* Stand-in for the Meishu ad SDK's RewardAdEventListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;
import java.util.Map;

public interface RewardAdEventListener {
    void onAdError(AdErrorInfo error);
    void onAdReady(RewardVideoAd ad);
    void onVideoCached(RewardVideoAd ad);
    void onReward(Map<String, Object> extra);
}
