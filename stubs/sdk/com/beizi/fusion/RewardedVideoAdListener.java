/* Stand-in for the BeiZi ad SDK's RewardedVideoAdListener (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdFailedToLoad(int code);
    void onRewardedVideoAdShown();
    void onRewardedVideoClick();
    void onRewardedVideoComplete();
    void onRewarded();
    void onRewardedVideoAdClosed();
}
