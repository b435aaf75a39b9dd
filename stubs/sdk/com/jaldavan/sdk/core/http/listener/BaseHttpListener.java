/* Stand-in for the ad-mediation SDK's BaseHttpListener (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.http.listener;

public abstract class BaseHttpListener {
    public abstract void onResponseResult(String result);

    public abstract void onFailure(int code, String msg);

    public void onResult(String result, String uuid) {
        onResponseResult(result);
    }
}
