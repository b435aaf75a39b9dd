/* Stand-in for the Meishu ad SDK's IFullScreenVideoAd (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.fullscreenvideo;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.loader.InteractionListener;

/** A placeholder full screen video shown as a plain dialog; closing it counts as skipping. */
public class IFullScreenVideoAd {
    private InteractionListener listener;
    private IFullScreenMediaListener media;

    public void setInteractionListener(InteractionListener l) { listener = l; }
    public void setMediaListener(IFullScreenMediaListener l) { media = l; }

    /**
     * Shows a blank dialog instead of the vendor video; closing it reports a skip.
     */
    public void showAd(Activity activity) {
        Placeholder.showDialog(activity, listener, () -> { if (media != null) media.onSkippedVideo(); });
    }
}
