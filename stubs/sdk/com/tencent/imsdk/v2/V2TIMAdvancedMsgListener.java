/* Stand-in for the Tencent IM SDK's V2TIMAdvancedMsgListener (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
