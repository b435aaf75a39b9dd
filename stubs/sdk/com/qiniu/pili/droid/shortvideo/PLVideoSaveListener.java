/* Stand-in for the PLDroid short-video SDK's PLVideoSaveListener (not served by any registry here): only the members this app calls. */
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String path);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
