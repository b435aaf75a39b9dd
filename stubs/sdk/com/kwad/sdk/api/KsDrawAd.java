/* Stand-in for the Kuaishou ad SDK's KsDrawAd (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A placeholder draw ad whose view is a plain ImageView; handing out the view reports the show. */
public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
        void onVideoPlayEnd();
        void onVideoPlayError();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    public View getDrawView(Context context) {
        ImageView view = new ImageView(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        if (listener != null) KsAdSDK.post(listener::onAdShow);
        return view;
    }
}
