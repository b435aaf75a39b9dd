/* Stand-in for the Meishu ad SDK's IFullScreenMediaListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.fullscreenvideo;

public interface IFullScreenMediaListener {
    void onVideoCompleted();
    void onSkippedVideo();
}
