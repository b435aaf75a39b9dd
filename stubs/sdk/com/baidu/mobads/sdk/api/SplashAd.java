/* Stand-in for the Baidu ad SDK's SplashAd (not served by any registry here): only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A placeholder splash: loading succeeds; showing adds a plain ImageView that a tap skips, else it ends in three seconds. */
public class SplashAd {
    private SplashInteractionListener listener;
    private boolean ended;

    public SplashAd(Context context, String posId, RequestParameters params, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Loading never fails here, unlike the real splash, which can report onAdFailed or
     * onAdCacheFailed.
     */
    public void load() {
        Placeholder.post(() -> { if (listener != null) { listener.onADLoaded(); listener.onAdCacheSuccess(); } });
    }

    public void show(ViewGroup container) {
        if (listener == null) return;
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(v -> end(true));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        listener.onAdExposed();
        view.postDelayed(() -> end(false), 3000);
    }

    private void end(boolean skipped) {
        if (ended || listener == null) return;
        ended = true;
        if (skipped) listener.onAdSkip();
        listener.onAdDismissed();
    }

    public void destroy() { listener = null; }
}
