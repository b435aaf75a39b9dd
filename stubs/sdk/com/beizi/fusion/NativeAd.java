/* Stand-in for the BeiZi ad SDK's NativeAd (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.content.Context;
import android.widget.ImageView;

/** A placeholder express ad: loading hands over a plain ImageView, which reports itself shown once attached. */
public class NativeAd extends Placeholder {
    private final Context context;
    private NativeAdListener listener;

    public NativeAd(Context context, String posId, NativeAdListener listener, long timeout, int count) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        ImageView view = new ImageView(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClick(); });
        view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(android.view.View v) { if (listener != null) listener.onAdShown(); }
            public void onViewDetachedFromWindow(android.view.View v) { }
        });
        // Always loads and ignores the size, unlike the real ad, which can report onAdFailed.
        post(() -> { if (listener != null) listener.onAdLoaded(view); });
    }

    public void resume() { }
    public void pause() { }
    public void destroy() { listener = null; }
}
