/* Stand-in for the Meishu ad SDK's FullScreenVideoAdLoader (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.ad.MsAdSlot;

public class FullScreenVideoAdLoader {
    private FullScreenAdEventListener listener;

    public FullScreenVideoAdLoader(Activity activity, MsAdSlot slot, FullScreenAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts a ready ad, never onAdError, unlike the networked vendor loader.
     */
    public void loadAd() {
        FullScreenAdEventListener l = listener;
        if (l != null) Placeholder.post(() -> l.onAdReady(new IFullScreenVideoAd()));
    }

    public void destroy() { listener = null; }
}
