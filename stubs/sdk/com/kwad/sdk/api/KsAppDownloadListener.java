/* Stand-in for the Kuaishou ad SDK's KsAppDownloadListener (not served by any registry here): only the members this app calls. */
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();
    void onDownloadStarted();
    void onProgressUpdate(int progress);
    void onDownloadFinished();
    void onDownloadFailed();
    void onInstalled();
}
