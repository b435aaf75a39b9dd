/* Stand-in for the Baidu ad SDK's RewardVideoAd (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A placeholder reward video: loading succeeds; showing opens a plain dialog whose close is a skip, so no reward. */
public class RewardVideoAd extends FullScreenVideoAd {
    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }

    /**
     * onRewardVerify never comes here, unlike the real ad after a watched video.
     */
    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        super(context, posId, listener);
    }

    public void setShowDialogOnSkip(boolean show) { }
    public void setDownloadAppConfirmPolicy(int policy) { }
    public void setUserId(String userId) { }
    public void setExtraInfo(String extra) { }
}
