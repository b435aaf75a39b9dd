/* Stand-in for the Baidu ad SDK's FullScreenVideoAd (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A placeholder full screen video: loading succeeds; showing opens a plain dialog whose close is a skip. */
public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        void onAdLoaded();
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onAdShow();
        void onAdClick();
        void onAdSkip(float progress);
        void onAdClose(float progress);
        void onAdFailed(String msg);
        void playCompletion();
    }

    private final Context context;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String posId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() { Placeholder.post(() -> { listener.onAdLoaded(); listener.onVideoDownloadSuccess(); }); }

    public void show() {
        // Closing always counts as a skip at progress 0 and playCompletion never comes, unlike the
        // real video ad.
        Placeholder.showDialog(context, listener::onAdShow, () -> { listener.onAdSkip(0f); listener.onAdClose(0f); });
    }
}
