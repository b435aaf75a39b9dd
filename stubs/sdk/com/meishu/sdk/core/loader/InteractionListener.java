/* Stand-in for the Meishu ad SDK's InteractionListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();
    void onAdExposure();
    void onAdClosed();
}
