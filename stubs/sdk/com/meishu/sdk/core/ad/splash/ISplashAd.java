/* Stand-in for the Meishu ad SDK's ISplashAd (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;
import android.widget.ImageView;
import com.meishu.sdk.core.loader.InteractionListener;

/** A placeholder splash: a plain ImageView that reports the exposure; a tap skips, else it times out. */
public class ISplashAd {
    private final SplashAdEventListener events;
    private final int timeout;
    private InteractionListener listener;
    private boolean ended;

    ISplashAd(SplashAdEventListener events, int timeout) { this.events = events; this.timeout = timeout; }

    public void setInteractionListener(InteractionListener l) { listener = l; }

    public void showAd(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(v -> { if (!ended) { ended = true; events.onAdSkip(this); } });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        events.onAdPresent(this);
        if (listener != null) listener.onAdExposure();
        // Ends after the timeout, capped at 3000 ms (5000 gives 3000), and never calls onAdTick,
        // which the vendor splash uses for its countdown.
        view.postDelayed(() -> {
            if (ended) return;
            ended = true;
            events.onAdTimeOver(this);
            if (listener != null) listener.onAdClosed();
        }, Math.min(timeout, 3000));
    }
}
