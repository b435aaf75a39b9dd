/* Stand-in for the ad-mediation SDK's PreLoadAdStrategy (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.csj.strategy;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jaldavan.sdk.ad.data.IBaseRelease;

/** Where a csj listener hands a loaded ad or a failure. */
public interface PreLoadAdStrategy extends IBaseRelease {
    void onSuccess(TTRewardVideoAd ad);

    void onError(AdError error);
}
