/* Stand-in for the Meishu ad SDK's RewardAdMediaListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError();
    void onSkippedVideo();
}
