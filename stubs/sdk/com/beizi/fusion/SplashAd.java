/* Stand-in for the BeiZi ad SDK's SplashAd (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** A placeholder splash: loading succeeds; showing adds a plain ImageView that a tap closes, else it closes in three seconds. */
public class SplashAd extends Placeholder {
    private final AdListener listener;
    private boolean ended;

    public SplashAd(Context context, View skipView, String posId, AdListener listener, long timeout) { this.listener = listener; }

    /**
     * Never fails and ignores the size, unlike the real splash, which can call onAdFailedToLoad.
     */
    public void loadAd(int width, int height) { post(listener::onAdLoaded); }

    public void show(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(v -> end());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        view.postDelayed(this::end, 3000);
    }

    private void end() {
        if (ended) return;
        ended = true;
        listener.onAdClosed();
    }
}
