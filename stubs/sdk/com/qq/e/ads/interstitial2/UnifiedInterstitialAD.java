/* Stand-in for the GDT ad SDK's UnifiedInterstitialAD (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.Placeholder;

/** A placeholder interstitial: loading succeeds on the main looper; showing opens a plain dialog. */
public class UnifiedInterstitialAD implements LADI {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Both are ignored here, so the media listener never hears video events, which the SDK reports
     * for video interstitials.
     */
    public void setVideoOption(VideoOption option) { }
    public void setMediaListener(UnifiedInterstitialMediaListener l) { }

    public void loadAD() {
        Placeholder.post(() -> { if (listener != null) { listener.onADReceive(); listener.onRenderSuccess(); } });
    }

    public void loadFullScreenAD() {
        Placeholder.post(() -> { if (listener != null) { listener.onADReceive(); listener.onRenderSuccess(); listener.onVideoCached(); } });
    }

    public void show() { showFullScreenAD(activity); }

    public void showFullScreenAD(Activity a) {
        UnifiedInterstitialADListener l = listener;
        if (l != null) Placeholder.showDialog(a, () -> { l.onADOpened(); l.onADExposure(); }, l::onADClosed);
    }

    public void destroy() { listener = null; }
}
