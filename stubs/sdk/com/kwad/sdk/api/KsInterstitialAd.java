/* Stand-in for the Kuaishou ad SDK's KsInterstitialAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

/** A placeholder interstitial shown as a plain dialog; dismissing it reports the close. */
public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdClosed();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    /**
     * The config is ignored in this stub and no video plays, so onVideoPlayStart, onVideoPlayEnd,
     * onVideoPlayError and onSkippedAd are never called.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ImageView(activity));
        dialog.setOnDismissListener(d -> { if (listener != null) { listener.onAdClosed(); listener.onPageDismiss(); } });
        dialog.show();
        if (listener != null) listener.onAdShow();
    }
}
