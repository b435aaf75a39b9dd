/* Stand-in for the Pangle (Bytedance) ad SDK's TTFullScreenVideoAd (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

/** A placeholder full screen video shown as a plain dialog; closing it counts as skipping. */
public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    /**
     * Fixed at 0, never INTERACTION_TYPE_DOWNLOAD, unlike Pangle, which reports each ad's own
     * type; setDownloadListener also ignores its listener.
     */
    public int getInteractionType() { return 0; }
    public void setDownloadListener(TTAppDownloadListener l) { }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ImageView(activity));
        dialog.setOnDismissListener(d -> { if (listener != null) { listener.onSkippedVideo(); listener.onAdClose(); } });
        dialog.show();
        if (listener != null) listener.onAdShow();
    }
}
