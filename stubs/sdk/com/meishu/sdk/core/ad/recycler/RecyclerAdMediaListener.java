/* Stand-in for the Meishu ad SDK's RecyclerAdMediaListener (not served by any registry here): only the members this app calls. */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    default void onVideoLoaded() { }
    default void onProgressUpdate(long current, long duration) { }
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError();
}
