/* Stand-in for the Meishu ad SDK's RecylcerAdInteractionListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
    void onAdRenderFailed();
}
