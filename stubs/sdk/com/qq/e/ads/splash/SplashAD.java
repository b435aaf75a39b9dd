/* Stand-in for the GDT ad SDK's SplashAD (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.Placeholder;

/** A placeholder splash: fetching succeeds; showing adds a plain ImageView that a tap skips, else it ends in three seconds. */
public class SplashAD implements LADI {
    private final SplashADListener listener;
    private boolean ended;

    /**
     * The timeout is ignored, and onNoAD and onADTick never come in this stub, while the SDK
     * counts down with onADTick and can report no ad.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeout) { this.listener = listener; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { }
    public void setRewardListener(ADRewardListener l) { }

    public void fetchAdOnly() { Placeholder.post(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 1800_000)); }

    public void showAd(ViewGroup container) {
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(v -> end());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        view.postDelayed(this::end, 3000);
    }

    private void end() {
        if (ended) return;
        ended = true;
        listener.onADDismissed();
    }
}
