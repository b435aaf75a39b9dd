/* Stand-in for the BeiZi ad SDK's NativeUnifiedAd (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

import android.content.Context;

public class NativeUnifiedAd extends Placeholder {
    private final Context context;
    private final NativeUnifiedAdListener listener;

    public NativeUnifiedAd(Context context, String posId, NativeUnifiedAdListener listener, long timeout, int videoOption) {
        this.context = context;
        this.listener = listener;
    }

    /** Hands the listener one placeholder ad on the main looper. */
    public void loadAd() {
        // Never calls onAdFailed, unlike the real ad.
        NativeUnifiedAdResponse response = new NativeUnifiedAdResponse(context, listener);
        post(() -> listener.onAdLoaded(response));
    }
}
