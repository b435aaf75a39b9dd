/* Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A placeholder splash: its view reports the show, a tap skips, the show ends after three seconds. */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowEnd();
        void onAdShowStart();
        void onSkippedAd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
        void onDownloadTipsDialogCancel();
    }

    private boolean ended;

    public View getView(Context context, SplashScreenAdInteractionListener l) {
        ImageView view = new ImageView(context);
        view.setOnClickListener(v -> { if (!ended) { ended = true; l.onSkippedAd(); } });
        KsAdSDK.post(l::onAdShowStart);
        view.postDelayed(() -> { if (!ended) { ended = true; l.onAdShowEnd(); } }, 3000);
        return view;
    }
}
