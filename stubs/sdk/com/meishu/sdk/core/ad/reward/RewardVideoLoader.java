/* Stand-in for the Meishu ad SDK's RewardVideoLoader (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.ad.MsAdSlot;

public class RewardVideoLoader {
    private RewardAdEventListener listener;

    public RewardVideoLoader(Activity activity, MsAdSlot slot, RewardAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts ready, then cached at once, never an error, unlike the networked vendor loader.
     */
    public void loadAd() {
        RewardAdEventListener l = listener;
        if (l == null) return;
        RewardVideoAd ad = new RewardVideoAd();
        Placeholder.post(() -> { l.onAdReady(ad); l.onVideoCached(ad); });
    }

    public void destroy() { listener = null; }
}
