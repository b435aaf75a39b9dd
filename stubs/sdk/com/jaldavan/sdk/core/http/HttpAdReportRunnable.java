/* Stand-in for the ad-mediation SDK's HttpAdReportRunnable (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.http;

import com.jaldavan.sdk.core.http.listener.BaseHttpListener;

import java.util.Map;

/** An ad event report: nothing is sent. */
public class HttpAdReportRunnable extends BaseHttpRunnable {
    public HttpAdReportRunnable(String url, Map<String, Object> params, BaseHttpListener listener) {
        super(url, params, listener);
    }

    @Override
    public void run() {
    }
}
