/* Stand-in for the Tencent IM SDK's V2TIMValueCallback (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
