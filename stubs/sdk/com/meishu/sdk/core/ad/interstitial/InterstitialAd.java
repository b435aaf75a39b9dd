/* Stand-in for the Meishu ad SDK's InterstitialAd (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import com.meishu.sdk.core.Placeholder;
import com.meishu.sdk.core.loader.InteractionListener;

/** A placeholder interstitial shown as a plain dialog. */
public class InterstitialAd {
    private InteractionListener listener;

    public void setInteractionListener(InteractionListener l) { listener = l; }

    /**
     * Shows a blank dialog instead of the vendor's ad creative.
     */
    public void showAd(Activity activity) { Placeholder.showDialog(activity, listener, null); }
}
