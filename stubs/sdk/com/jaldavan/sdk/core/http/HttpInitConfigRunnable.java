/* Stand-in for the ad-mediation SDK's HttpInitConfigRunnable (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.http;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;

import java.util.Map;

/** The init config request: there is no config server, so it fails at once without a connection. */
public class HttpInitConfigRunnable extends BaseHttpRunnable {
    private final BaseHttpListener listener;

    public HttpInitConfigRunnable(String url, Map<String, Object> params, BaseHttpListener listener) {
        super(url, params, listener);
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) listener.onFailure(ResponseResult.CODE_ERROR, "init config unavailable");
    }
}
