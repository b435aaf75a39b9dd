/* Stand-in for the Baidu ad SDK's RewardVideoAd (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A placeholder reward video: loading succeeds; showing opens a plain dialog whose close is a skip, so no reward. */
public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdShow();
        void onAdClick();
        void onAdSkip(float progress);
        void onAdClose(float progress);
        void onAdFailed(String msg);
        void playCompletion();
        void onRewardVerify(boolean verified);
    }

    private final Context context;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setShowDialogOnSkip(boolean show) { }
    public void setDownloadAppConfirmPolicy(int policy) { }
    public void setUserId(String userId) { }
    public void setExtraInfo(String extra) { }

    public void load() { Placeholder.post(() -> { listener.onAdLoaded(); listener.onVideoDownloadSuccess(); }); }

    public void show() {
        Placeholder.showDialog(context, listener::onAdShow, () -> { listener.onAdSkip(0f); listener.onAdClose(0f); });
    }
}
