/* Stand-in for the Tencent IM SDK's V2TIMSDKListener (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
