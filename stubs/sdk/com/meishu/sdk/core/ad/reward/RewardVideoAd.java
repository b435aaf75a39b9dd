/* Stand-in for the Meishu ad SDK's RewardVideoAd (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.loader.InteractionListener;

/** A placeholder reward video shown as a plain dialog; closing it counts as skipping, so no reward. */
public class RewardVideoAd {
    private InteractionListener listener;
    private RewardAdMediaListener media;

    public void setInteractionListener(InteractionListener l) { listener = l; }
    public void setMediaListener(RewardAdMediaListener l) { media = l; }
    public boolean isAdValid() { return true; }

    /**
     * A blank dialog replaces the vendor video; closing it reports a skip, never a reward.
     */
    public void showAd(Activity activity) {
        Placeholder.showDialog(activity, listener, () -> { if (media != null) media.onSkippedVideo(); });
    }
}
