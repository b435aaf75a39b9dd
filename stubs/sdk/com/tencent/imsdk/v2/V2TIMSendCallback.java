/* Stand-in for the Tencent IM SDK's V2TIMSendCallback (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
