/* Stand-in for the BeiZi ad SDK's RewardedVideoAd (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

/** A placeholder reward video: loading succeeds; showing opens a plain dialog whose close gives no reward. */
public class RewardedVideoAd extends Placeholder {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String posId, RewardedVideoAdListener listener, long timeout, int orientation) { this.listener = listener; }

    public void setUserId(String userId) { }
    public void setExtra(String extra) { }

    /**
     * Never fails to load here, unlike the real ad, which can call onRewardedVideoAdFailedToLoad.
     */
    public void loadAd() { post(() -> { if (listener != null) listener.onRewardedVideoAdLoaded(); }); }

    public void showAd(Activity activity) {
        RewardedVideoAdListener l = listener;
        if (l != null) showDialog(activity, l::onRewardedVideoAdShown, l::onRewardedVideoAdClosed);
    }

    public void destroy() { listener = null; }
}
