/* Stand-in for the Tencent IM SDK's V2TIMGroupListener (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
    public void onReceiveRESTCustomData(String groupID, byte[] customData) {
    }
}
